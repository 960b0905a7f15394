/*
 * Draws one pill-shaped bar: a rounded rectangle as tall as the view, with a corner radius of half
 * its height. Its horizontal placement and length come from location and rectWidth. Each setter
 * stores its value and calls invalidate(), so onDraw recomputes the bounds and paint color on the
 * next frame.
 */
package com.miveren.cnpcdelegation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public
class BannerItemView extends View {
    private static final String TAG = BannerItemView.class.getSimpleName();
    public static final    int    CENTER = 0;
    public static final    int    LEFT   = 1;
    public static final    int    RIGHT  = 2;

    private int   location = CENTER;
    /**
     * Acts only as a switch: 0 draws dark gray, and any other value draws the banner_ind_red
     * resource color.
     */
    private int   color;
    private Paint mPaint  = new Paint(Paint.ANTI_ALIAS_FLAG);

    private RectF rectF = new RectF();

    public
    BannerItemView(Context context) {
        super(context);
        mPaint.setColor(Color.DKGRAY);
    }

    public
    BannerItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.DKGRAY);
    }

    public
    BannerItemView(Context context, int location) {
        this(context);
        this.location = location;

    }

    /**
     * Extra length added to the height-wide base pill; it grows toward one side, or toward both
     * sides for CENTER.
     */
    private float rectWidth;

    @Override
    protected
    void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // A location outside the three constants leaves rectF as it was last set, which is all
        // zeros on a first draw.
        switch (location) {
            case LEFT:
                // LEFT pins the pill to the right edge and extends it leftward; RIGHT below pins
                // it to the left edge and extends it rightward.
                rectF.left = getWidth() - getHeight() - rectWidth;
                rectF.right = getWidth();
                rectF.top = 0;
                rectF.bottom = getHeight();
                break;
            case CENTER:
                // The halves use integer division: width 101, height 10 and rectWidth 5 give left
                // 50-5-5=40 and right 50+5+5=60.
                rectF.left = getWidth() / 2 - getHeight() / 2 - rectWidth;
                rectF.right = getWidth() / 2 + getHeight() / 2 + rectWidth;
                rectF.top = 0;
                rectF.bottom = getHeight();
                break;
            case RIGHT:
                rectF.left = 0;
                rectF.right = getHeight() + rectWidth;
                rectF.top = 0;
                rectF.bottom = getHeight();
                break;

        }
        if (color == 0) {
            mPaint.setColor(Color.DKGRAY);
        } else {
            mPaint.setColor(getResources().getColor(R.color.banner_ind_red));
        }
        canvas.drawRoundRect(rectF, getHeight() / 2, getHeight() / 2, mPaint);
    }

    public
    float getRectWidth() {
        return rectWidth;
    }

    public
    void setRectWidth(float rectWidth) {
        this.rectWidth = rectWidth;
        invalidate();
    }

    public
    int getLocation() {
        return location;
    }

    public
    void setColor(int color) {
        this.color = color;
        invalidate();
    }

    public
    void setLocation(int location) {
        this.location = location;
        invalidate();
    }
}
