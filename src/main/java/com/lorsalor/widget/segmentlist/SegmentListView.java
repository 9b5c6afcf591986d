/*
 * A ListView whose setCatalogView adds the given view as a list header, so the view scrolls with
 * the rows above the first item.
 */
package com.lorsalor.widget.segmentlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * A list with a catalog heading above its rows.
 */
public class SegmentListView
    extends ListView
{

    public SegmentListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }


    public void setCatalogView(View view)
    {
        addHeaderView(view);
    }

}
