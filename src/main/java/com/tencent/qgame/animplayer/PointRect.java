/*
 * Immutable rectangle with an integer origin (x, y), width w and height h, compared by value:
 * equals and hashCode both use all four fields.
 */
package com.tencent.qgame.animplayer;

public final class PointRect {

    private final int x;
    private final int y;
    private final int w;
    private final int h;

    public PointRect(int x, int y, int w, int h) {
        this.x = x;
        this.y = y;
        this.w = w;
        this.h = h;
    }

    public final int getHeight() {
        return this.h;
    }

    public final int getWidth() {
        return this.w;
    }

    public final int getX() {
        return this.x;
    }

    public final int getY() {
        return this.y;
    }

    public int hashCode() {
        // Uses the usual 31-multiplier hash over x, y, w and h. Example: (1, 2, 3, 4) gives
        // ((1*31+2)*31+3)*31+4 = 31810, and large values wrap on int overflow.
        return (((((this.x * 31) + this.y) * 31) + this.w) * 31) + this.h;
    }

    public String toString() {
        return "PointRect(x=" + this.x + ", y=" + this.y + ", w=" + this.w + ", h=" + this.h + ")";
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof PointRect) {
                PointRect pointRect = (PointRect) obj;
                if (this.x == pointRect.x && this.y == pointRect.y && this.w == pointRect.w && this.h == pointRect.h) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }
}
