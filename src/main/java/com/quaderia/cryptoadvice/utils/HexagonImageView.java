/*
 * Draws the image clipped to a pointy-topped hexagon centred in the view, with a white stroked
 * hexagon outline on top. Every constructor creates the paint and both paths once. onMeasure sizes
 * the hexagon from the view's smaller side and rebuilds both paths. onDraw clips to the outer
 * path, draws the image, then strokes the inner path. setRadius and setBorderColor change the
 * shape or colour later and ask for a redraw.
 */
package com.quaderia.cryptoadvice.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

public class HexagonImageView extends AppCompatImageView {
    public Paint borderPaint;
    public Path outerPath, borderPath;

    public HexagonImageView(Context context) {
        super(context);
        initPaths();
    }

    public HexagonImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaths();
    }

    public HexagonImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaths();
    }

    /**
     * Runs from each constructor so onDraw never finds null fields; until the first measure the
     * outer path is empty, and a clip to it shows nothing.
     */
    public final void initPaths() {
        outerPath = new Path();
        borderPath = new Path();

        borderPaint = new Paint();
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeCap(Paint.Cap.ROUND);
        borderPaint.setStrokeWidth(10f);
        borderPaint.setStyle(Paint.Style.STROKE);

    }

    /**
     * radius is the distance from the centre to each vertex; the centre comes from the measured
     * size, so a call before measurement centres the hexagon on the view's top-left corner.
     */
    public final void updateHexagonPath(float radius) {
        final float a = radius / 2;
        // For radius 90: a = 45 and b ≈ 77.94, giving vertices at (x, y±90) and (x±77.94, y±45).
        final float b = (float) (Math.sqrt(3.0) * a);
        final float x = getMeasuredWidth() / 2.0f;
        final float y = getMeasuredHeight() / 2.0f;
        outerPath.reset();
        outerPath.moveTo(x, y + radius);
        outerPath.lineTo(x - b, y + a);
        outerPath.lineTo(x - b, y - a);
        outerPath.lineTo(x, y - radius);
        outerPath.lineTo(x + b, y - a);
        outerPath.lineTo(x + b, y + a);
        outerPath.close();


        // The outline path is 5 pixels smaller, so the 10-pixel stroke centred on it sits mostly
        // inside the outer hexagon; the clip is still active while the border is drawn, so any
        // part beyond it is cut off.
        final float borderRadius = radius - 5;
        final float borderA = borderRadius / 2;
        final float borderB = (float) (Math.sqrt(3.0) * borderA);

        borderPath.reset();
        borderPath.moveTo(x, y + borderRadius);
        borderPath.lineTo(x - borderB, y + borderA);
        borderPath.lineTo(x - borderB, y - borderA);
        borderPath.lineTo(x, y - borderRadius);
        borderPath.lineTo(x + borderB, y - borderA);
        borderPath.lineTo(x + borderB, y + borderA);
        borderPath.close();

        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Restrict the image to the hexagon
        canvas.clipPath(outerPath, Region.Op.INTERSECT);
        // Clearing inside the clip wipes what lies within the outer hexagon, so the border stroke
        // is drawn after the image. super.onDraw must stay after clipPath so the image is confined
        // to the hexagon.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        super.onDraw(canvas);
        canvas.drawPath(borderPath, borderPaint);

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int width = View.MeasureSpec.getSize(widthMeasureSpec);
        final int height = View.MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        // Example: a 200 by 300 view gives min(100, 150) − 10 = 90 as the radius. Each measure
        // pass recomputes this, replacing any radius set earlier through setRadius.
        updateHexagonPath(Math.min(width / 2.0f, height / 2.0f) - 10);
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
        invalidate();
    }

    public void setRadius(float radius) {
        updateHexagonPath(radius);
    }
}
