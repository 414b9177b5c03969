/*
 * Measures every row at its full height so the list can sit inside another list's row without
 * scrolling on its own.
 */
package com.project.my.studystarteacher.newteacher.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A RecyclerView that takes the full height of its rows, to sit inside another list's row.
 */
public class MyRecyclerView extends RecyclerView {
    public MyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // The parent's height spec is replaced by AT_MOST of Integer.MAX_VALUE >> 2, which is
        // 1073741823, the largest size a MeasureSpec can hold because its top two bits carry the
        // mode. The list therefore takes the total height of its rows.
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
