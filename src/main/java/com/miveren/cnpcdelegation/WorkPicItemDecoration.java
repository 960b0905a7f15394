/*
 * Draws a page indicator strip along the bottom of a RecyclerView that uses a LinearLayoutManager:
 * one grey dot per adapter item, except the last completely visible item, which is drawn as a
 * longer blue bar. getItemOffsets reserves blank space under every item, and onDrawOver paints the
 * strip after the children are drawn, so it is rebuilt on every frame from the current adapter
 * count and scroll position. Sizes are in dp converted with the system display metrics, and one
 * Paint is shared and recoloured for each shape.
 */
package com.miveren.cnpcdelegation;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miveren.rfutils.utils.LogUtils;

public class WorkPicItemDecoration extends RecyclerView.ItemDecoration {
    private int colorActive = Color.parseColor("#0080ff");
    private int colorInactive = Color.parseColor("#dcdcdc");
    /**
     * Dot diameter; also used to place the strip vertically and to size the space reserved for it.
     */
    private final float mIndicatorHeight = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 6, Resources.getSystem()
                    .getDisplayMetrics());
    /**
     * Length of the bar drawn for the active item in place of its dot.
     */
    private final float mIndicatorItemLength = TypedValue
            .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, Resources
                    .getSystem().getDisplayMetrics());
    /**
     * Gap between neighbouring shapes.
     */
    private final float mIndicatorItemPadding = TypedValue
            .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7, Resources
                    .getSystem().getDisplayMetrics());
    // Animation vars
    private final Interpolator mInterpolator = new AccelerateDecelerateInterpolator();
    private final Paint mPaint = new Paint();


    /**
     * Round caps give the active bar rounded ends and the 9 px stroke sets its thickness; the fill
     * style applies to the dots.
     */
    public WorkPicItemDecoration() {
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(9);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(true);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        // 获取数目
        final int itemCount = parent.getAdapter().getItemCount();
        // 计算左边点
        final float totalLength = mIndicatorHeight * (itemCount - 1);
        final float paddingBetweenItem = Math.max(0, itemCount - 1) * mIndicatorItemPadding;
        // Worked example with 3 items: 18 + 6*2 + 7*2 = 44 dp, so centring starts the strip 22 dp
        // left of the middle.
        final float indicatorTotalWidth = mIndicatorItemLength + totalLength + paddingBetweenItem;
        final float indicatorStartX = (parent.getWidth() - indicatorTotalWidth) / 2.0F;
        // 计算y的位置
        final float indicatorPosY = parent.getHeight() - mIndicatorHeight / 2.0F;
        // The cast throws ClassCastException for any layout manager other than a
        // LinearLayoutManager.
        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        // The active item is the last fully visible one, so during a swipe, while two pages are
        // only partly visible, there may be none.
        int lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition();
        LogUtils.e("test____", lastVisibleItem + "");
        // -1 means no item is completely visible, and the strip is skipped for that frame rather
        // than drawn with no active item.
        if (lastVisibleItem == -1) {
            return;
        }
        for (int i = 0; i < itemCount; i++) {
            // 第一个特殊处理
            if (i == 0) {
                if (i == lastVisibleItem) {
                    mPaint.setColor(colorActive);
                    c.drawLine(indicatorStartX, indicatorPosY, indicatorStartX + mIndicatorItemLength, indicatorPosY, mPaint);
                } else {
                    mPaint.setColor(colorInactive);
                    c.drawCircle(indicatorStartX, indicatorPosY, mIndicatorHeight / 2.0F, mPaint);
                }
            } else {
                if (i == lastVisibleItem) {
                    mPaint.setColor(colorActive);
                    // Shapes before the active one each take dot width plus gap, so item i's bar
                    // starts i * 13 dp from the start; for example, i = 1 draws from 13 to 31 dp.
                    c.drawLine(indicatorStartX + (mIndicatorHeight + mIndicatorItemPadding) * i, indicatorPosY,
                            indicatorStartX + (mIndicatorHeight + mIndicatorItemPadding) * i + mIndicatorItemLength, indicatorPosY, mPaint);
                } else {
                    // Only the circles after the active item are shifted by its long line.
                    if (i > lastVisibleItem) {
                        mPaint.setColor(colorInactive);
                        // Dots after the bar are pushed right by the bar length instead of a dot's
                        // width: with item 1 active, i = 2 lands at 13 + 25 = 38 dp from the
                        // start.
                        c.drawCircle(indicatorStartX + (mIndicatorHeight + mIndicatorItemPadding) * (i - 1) + (mIndicatorItemLength + mIndicatorItemPadding), indicatorPosY, mIndicatorHeight / 2.0F, mPaint);
                    } else {
                        mPaint.setColor(colorInactive);
                        // Dots before the active item keep the plain i * (dot + gap) spacing.
                        c.drawCircle(indicatorStartX + (mIndicatorHeight + mIndicatorItemPadding) * i, indicatorPosY, mIndicatorHeight / 2.0F, mPaint);
                    }
                }
            }
        }

    }

    private void drawInactiveIndicators(Canvas canvas, float indicatorStartX, float indicatorPosY, int itemCount) {
        // Draw inactive circles
        mPaint.setColor(colorInactive);
        final float gap = mIndicatorItemLength + mIndicatorItemPadding;

        for (int i = 0; i < itemCount; i++) {
            canvas.drawCircle(indicatorStartX, indicatorPosY, mIndicatorHeight / 2.0F, mPaint);
            indicatorStartX += gap;
        }
    }

    private void drawHighlights(Canvas canvas, float indicatorStartX, float indicatorPosY, int highlightPosition, float progress, int itemCount) {
        // Draw the highlight
        mPaint.setColor(colorActive);

        final float itemWidth = mIndicatorItemLength;
        final float gap = itemWidth + mIndicatorItemPadding;

        if (progress == 0F) {
            final float start = indicatorStartX + highlightPosition * gap;
            canvas.drawLine(start, indicatorPosY, start + itemWidth, indicatorPosY, mPaint);
        } else {
            final float highlightStart = indicatorStartX + gap * highlightPosition;
            canvas.drawLine(highlightStart + itemWidth * progress, indicatorPosY,
                    highlightStart + itemWidth, indicatorPosY, mPaint);

            if (highlightPosition < itemCount - 1) {
                final float nextHighlightStart = highlightStart + gap;
                canvas.drawLine(nextHighlightStart, indicatorPosY,
                        nextHighlightStart + itemWidth * progress, indicatorPosY, mPaint);
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        final float itemVerticalSpacing = TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, Resources
                        .getSystem().getDisplayMetrics());

        // The space is dot height plus 10 dp, truncated to whole pixels, and is added under every
        // item; onDrawOver centres the strip half a dot above the parent's bottom edge, inside
        // this space.
        outRect.bottom = (int) (mIndicatorHeight + itemVerticalSpacing);
    }

}
