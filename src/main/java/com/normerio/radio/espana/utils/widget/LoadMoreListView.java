/*
 * A ListView that registers itself as its own scroll listener and checks every scroll for the last
 * row being visible. When it is, it calls onLoadMore on the FragmentCallbacks given by
 * setOnLoadMoreListener and records the row count in lastNotifiedCount. No further call comes
 * until the adapter's row count changes.
 */
package com.normerio.radio.espana.utils.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

import unnamed.FragmentCallbacks;

/**
 * ListView that tells its listener when the last row comes into view (once per row count).
 */
public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {
    public FragmentCallbacks loadMoreListener;
    /**
     * -1 matches no real row count, so the first time the end is reached with any rows present it
     * fires.
     */
    public int lastNotifiedCount = -1;

    public LoadMoreListView(Context context) {
        super(context);
        // Registering itself here is what makes onScroll run at all; each constructor does the
        // same.
        super.setOnScrollListener(this);
    }

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(this);
    }

    public LoadMoreListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        super.setOnScrollListener(this);
    }

    public final void setOnLoadMoreListener(FragmentCallbacks listener) {
        this.loadMoreListener = listener;
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example: 20 rows, first visible 15, 5 visible gives 15 + 5 >= 20 and 20 != -1, so it
        // fires and records 20. Scrolling again at 20 rows does nothing until the count changes. A
        // count of 0 never fires.
        if (this.loadMoreListener != null && totalItemCount > 0
                && firstVisibleItem + visibleItemCount >= totalItemCount
                && totalItemCount != this.lastNotifiedCount) {
            this.lastNotifiedCount = totalItemCount;
            this.loadMoreListener.onLoadMore();
        }
    }
}
