/*
 * Draws a filled line below each row of a RecyclerView. The constructor turns the colour argument
 * into a colour value and the height from dp into at least one pixel. getItemOffsets reserves that
 * space under every row, and onDrawOver paints the line into it.
 */
package com.velvetia.sfa.mc.Utility;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A line of the given colour and height (dp) under each row.
 */
public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint;
    private final int heightPx;

    /**
     * color may be a colour resource id or a colour value.
     */
    public SimpleDividerItemDecoration(Context context, int color, float height) {
        int colorValue = color;
        try {
            // getResourceTypeName throws for ints that are not resource ids. A colour value that
            // happens to equal an existing colour resource id is read as that resource.
            if ("color".equals(context.getResources().getResourceTypeName(color))) {
                colorValue = ContextCompat.getColor(context, color);
            }
        } catch (RuntimeException e) {
            // not a resource id: the int is the colour itself
        }
        paint = new Paint();
        paint.setColor(colorValue);
        paint.setStyle(Paint.Style.FILL);
        float density = context.getResources().getDisplayMetrics().density;
        // Example: 0.5 dp at density 2.0 gives 1 px. 0.2 dp at density 1.5 rounds to 0 and is
        // raised to 1 px.
        heightPx = Math.max(1, Math.round(height * density));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Space reserved under each row, so the line sits in its own gap instead of over the next
        // row.
        outRect.set(0, 0, 0, heightPx);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Adding translationY keeps the line attached to rows that are moving in animations.
            int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            int bottom = top + heightPx;
            // Spans the list's width inside its left and right padding.
            c.drawRect(left, top, right, bottom, paint);
        }
    }
}
