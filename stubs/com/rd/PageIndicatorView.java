// Stand-in for PageIndicatorView (com.romandanylyk:pageindicatorview), not served here.
package com.rd;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Plain stand-in: draws one dot per page, centred in a row.
 */
public class PageIndicatorView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int count;

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF9E9E9E);
    }

    public void setCount(int count) {
        this.count = count;
        invalidate();
    }

    /**
     * All dots share one gray; unlike the library, no dot marks the selected page.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 4f;
        float step = radius * 3;
        float x = (getWidth() - step * (count - 1)) / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(x + i * step, getHeight() / 2f, radius, paint);
        }
    }
}
