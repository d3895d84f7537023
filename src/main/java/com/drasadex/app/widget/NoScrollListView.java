/*
 * ListView that measures itself tall enough for every row, so it does not scroll on its own inside
 * a scrolling parent.
 */
package com.drasadex.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 *         不带滚动的ListView
 */

public class NoScrollListView extends ListView
{
    public NoScrollListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    /**
     * 设置不滚动
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Shifted right by 2 because a MeasureSpec keeps its mode in the top two bits, leaving 30
        // bits for the size.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
