/*
 * Holds an integer x and y that can be read and changed in place, so every holder of the same
 * instance sees a move.
 */
package com.brinolor.foosball.sprites;

/**
 * Mutable screen position in pixels; sprites keep and move the same instance.
 */
public class Point {

    private int x, y;

    public Point(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }
}
