/*
 * Builds a list widget from the ff_fastscroll_list layout: a RecyclerView with a
 * LinearLayoutManager and a FastScroller bound to it, both wired in initView from every
 * constructor. setFastScrollAdapter then attaches a FastScrollListAdapter, together with a
 * sticky-header decoration and, by default, the list divider. Data comes in through addItems or
 * setData, which append to that adapter and hand it the per-item header letters. Lookups and
 * scrolling go straight to the adapter and the RecyclerView, so an adapter must be set before
 * addItems, setData or getItemAtPosition is called.
 */
package com.raldeno.farfetchshop.views.widgets.recyclerview;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.models.RecyclerItemUIModel;
import com.raldeno.farfetchshop.views.adapters.FastScrollListAdapter;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.util.List;

/**
 * Base Class to handle UI interactions of 
 * RecyclerView UIList which uses a FastScroll
 * adapter
 */
public class FFFastScrollRecyclerView extends RelativeLayout {

    public RecyclerView recyclerView;
    public FastScroller fastScroller;
    public FastScrollListAdapter adapter;
    public FFListDividerDecorator dividerDecorator;


    public FFFastScrollRecyclerView(Context context) {
        super(context);
        initView(context);
    }

    public FFFastScrollRecyclerView(Context context, final AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FFFastScrollRecyclerView(Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void setFastScrollAdapter(FastScrollListAdapter adapter) {
        setFastScrollAdapter(adapter, true);
    }

    public void setFastScrollAdapter(FastScrollListAdapter adapter, boolean useDividerDecorator) {
        this.adapter = adapter;
        // The adapter field is stored even when it is null or when no RecyclerView was inflated.
        // Decorations are added on every call rather than replaced.
        if (adapter != null && recyclerView != null) {
            StickyRecyclerHeadersDecoration headersDecoration = new StickyRecyclerHeadersDecoration(adapter);
            recyclerView.addItemDecoration(headersDecoration);
            if(useDividerDecorator) {
                // dividerDecorator exists whenever recyclerView does, because initView creates the
                // two together.
                recyclerView.addItemDecoration(dividerDecorator);
            }
            recyclerView.setAdapter(adapter);
        }
    }

    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.ff_fastscroll_list, this, true);
        recyclerView = findViewById(com.raldeno.core.R.id.ff_fastscroll_recycler_view);
        fastScroller = (FastScroller) findViewById(com.raldeno.core.R.id.ff_fastscroller);
        if (recyclerView != null) {
            int orientation;
            // Portrait lays the list out vertically and any other orientation horizontally.
            // FFListDividerDecorator only reserves space and draws in the vertical case, so
            // landscape lists show no dividers.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                orientation = LinearLayoutManager.VERTICAL;
            } else {
                orientation = LinearLayoutManager.HORIZONTAL;
            }
            LinearLayoutManager linearLayoutManager
                    = new LinearLayoutManager(
                    context,
                    orientation,
                    false);
            recyclerView.setLayoutManager(linearLayoutManager);
            dividerDecorator
                    = new FFListDividerDecorator(context);
        }

        if (fastScroller != null) {
            // setRecyclerView registers the scroller's scroll listener on the list, and
            // setViewsToUse inflates the bubble and the handle that the scroller's touch handling
            // relies on.
            fastScroller.setRecyclerView(recyclerView);
            fastScroller.setViewsToUse(R.layout.fast_scroller, R.id.fastscroller_bubble, R.id.fastscroller_bubble_text, R.id.fastscroller_handle);
        }

    }

    public void addItems(List<RecyclerItemUIModel> products, List<Character> initialsHeaders) {
        // Appends to the adapter's current items rather than replacing them.
        adapter.addAll(products, false);
        adapter.setHeaders(initialsHeaders);

    }

    public void clear() {
        if (adapter != null) {
            adapter.clear();
        }
    }

    /**
     * Adds the older list items, titles as names; an item is the last of its header letter when the
     * next item has another letter.
     */
    public void setData(List<com.raldeno.farfetchshop.utils.models.RecyclerItemModel> items, List<Character> initialsHeaders) {
        // Builds one RecyclerItemUIModel per item, reading initialsHeaders as a list parallel to
        // items with one letter per item.
        List<RecyclerItemUIModel> models = new java.util.ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            RecyclerItemUIModel<Object> model = new RecyclerItemUIModel<>(items.get(i).getItem());
            model.setName(items.get(i).getTitle());
            // Example: headers A, A, B for three items give isLast false, true, true. Item 0
            // matches the next A, item 1 is followed by B, and item 2 is the last item. Once i + 1
            // reaches the header count the item counts as last, and the short-circuit keeps get(i
            // + 1) in range.
            model.setIsLast(i == items.size() - 1 || i + 1 >= initialsHeaders.size()
                    || !initialsHeaders.get(i).equals(initialsHeaders.get(i + 1)));
            models.add(model);
        }
        addItems(models, initialsHeaders);
    }

    /** The older name of getItemAtPosition. */
    public RecyclerItemUIModel getItem(int position) {
        return getItemAtPosition(position);
    }

    public RecyclerItemUIModel getItemAtPosition(int position) {
        RecyclerItemUIModel item = null;
        // Out-of-range positions give null. The cast assumes the adapter holds RecyclerItemUIModel
        // rows.
        if ((position >= 0) && (position < adapter.getItemCount())) {
            item = (RecyclerItemUIModel) adapter.getItem(position);
        }
        return item;
    }

    public boolean hasPendingAdapterUpdates() {
        return recyclerView.hasPendingAdapterUpdates();
    }

    public void scrollToPosition(int position) {
        recyclerView.scrollToPosition(position);
    }

    public void setItemClickListener(FFBaseRecyclerAdapter.OnRecyclerItemClickListener listener) {
        if (recyclerView != null) {
            // Without both a RecyclerView and an adapter, the listener is not stored anywhere.
            if (adapter != null) {
                adapter.setRecyclerItemClickListener(listener);
            }

        }
    }

    public void smoothScrollToPosition(int position) {
        recyclerView.smoothScrollToPosition(position);
    }
}
