/*
 * A LinearLayout that adds setScaleBoth, which applies one factor to both axes so the layout
 * shrinks or grows evenly about its pivot, the view's centre by default.
 */
package com.quaderia.cryptoadvice.view.pack;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A carousel page's layout, shown scaled about its centre so the packs beside the current one look
 * smaller.
 */
public class CarouselLinearLayout extends LinearLayout {

    public CarouselLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScaleBoth(float scale) {
        setScaleX(scale);
        setScaleY(scale);
    }
}
