/*
 * Callback contract that receives a single integer value through onValue.
 */
package com.brinolor.foosball.messaging;

public interface IntListener {
    void onValue(int i);
}
