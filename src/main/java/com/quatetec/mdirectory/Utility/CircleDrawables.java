/*
 * Builds an oval ShapeDrawable filled with the given colour, with an intrinsic size of width by
 * height, so equal values give a circle.
 */
package com.quatetec.mdirectory.Utility;

import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;

public class CircleDrawables {
    public static ShapeDrawable createCircle(int width, int height, int color){
        ShapeDrawable sd = new ShapeDrawable(new OvalShape());
        sd.setIntrinsicHeight(height);
        sd.setIntrinsicWidth(width);
        sd.getPaint().setColor(color);
        return sd;
    }
}
