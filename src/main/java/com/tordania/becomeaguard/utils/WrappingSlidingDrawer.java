package com.tordania.becomeaguard.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SlidingDrawer;

/**
 * A SlidingDrawer that can be wrap_content along its sliding direction: it is then as tall (or
 * wide) as its handle, top offset and content together. An exact size is kept as SlidingDrawer
 * sets it.
 */
public class WrappingSlidingDrawer extends SlidingDrawer {

    private final boolean vertical;
    private final int topOffset;

    public WrappingSlidingDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Ascending attribute ids, as obtainStyledAttributes requires.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.orientation, android.R.attr.topOffset});
        vertical = a.getInt(0, ORIENTATION_VERTICAL) == ORIENTATION_VERTICAL;
        topOffset = a.getDimensionPixelSize(1, 0);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int slidingSpec = vertical ? heightMeasureSpec : widthMeasureSpec;
        if (MeasureSpec.getMode(slidingSpec) == MeasureSpec.EXACTLY) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        View handle = getHandle();
        View content = getContent();
        measureChild(handle, widthMeasureSpec, heightMeasureSpec);

        if (vertical) {
            int available = MeasureSpec.getSize(heightMeasureSpec) - handle.getMeasuredHeight() - topOffset;
            content.measure(widthMeasureSpec, contentSpec(available, MeasureSpec.getMode(heightMeasureSpec)));
            int width = Math.max(handle.getMeasuredWidth(), content.getMeasuredWidth());
            int height = handle.getMeasuredHeight() + topOffset + content.getMeasuredHeight();
            setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
        } else {
            int available = MeasureSpec.getSize(widthMeasureSpec) - handle.getMeasuredWidth() - topOffset;
            content.measure(contentSpec(available, MeasureSpec.getMode(widthMeasureSpec)), heightMeasureSpec);
            int width = handle.getMeasuredWidth() + topOffset + content.getMeasuredWidth();
            int height = Math.max(handle.getMeasuredHeight(), content.getMeasuredHeight());
            setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
        }
    }

    private static int contentSpec(int available, int mode) {
        if (mode == MeasureSpec.UNSPECIFIED) {
            return MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        return MeasureSpec.makeMeasureSpec(Math.max(0, available), MeasureSpec.AT_MOST);
    }
}
