// Stand-in for the ad SDK: the width and height of a banner, as the request names them.
package com.dortavio.sdk;

public class AdSize {
    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
