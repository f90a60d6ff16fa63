/*
 * Stand-in for the Google Maps BitmapDescriptor: a marker image, either a default pin of a hue or a
 * drawable resource (0 where it is a pin).
 */
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

    private final float mHue;
    private final int mResourceId;

    BitmapDescriptor(float hue, int resourceId) {
        mHue = hue;
        mResourceId = resourceId;
    }

    public float getHue() {
        return mHue;
    }

    public int getResourceId() {
        return mResourceId;
    }
}
