/*
 * Callback contract for decoded messages that carry one, two or four integer values, or a flag.
 */
package com.brinolor.foosball.messaging;

public interface CommandListener {

  public void onSingleValue(int ival);

  public void onPairValues(int ival1, int ival2);

  public void onQuadValues(int ival1, int ival2, int ival3, int ival4);

  public void onSingleFlag(int ival);


}
