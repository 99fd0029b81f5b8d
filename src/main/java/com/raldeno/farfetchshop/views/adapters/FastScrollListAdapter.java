/*
 * Abstract base for lists of RecyclerItemUIModel items that also acts as the text source for a
 * FastScroller bubble. It keeps a list of header characters supplied through setHeaders. Here the
 * bubble text and holder creation return null and binding does nothing, and subclasses can
 * override all three.
 */
package com.raldeno.farfetchshop.views.adapters;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.raldeno.farfetchshop.models.RecyclerItemUIModel;
import com.raldeno.farfetchshop.views.widgets.recyclerview.FFBaseRecyclerAdapter;
import com.raldeno.farfetchshop.views.widgets.recyclerview.FastScroller;

import java.util.ArrayList;
import java.util.List;

public abstract class FastScrollListAdapter<T extends RecyclerView.ViewHolder>
        extends FFBaseRecyclerAdapter<T, RecyclerItemUIModel>
        implements FastScroller.BubbleTextGetter {

    public List headers;

    public FastScrollListAdapter() {
        new ArrayList<>();
    }

    public void setHeaders(List<Character> headers) {
        // The caller's list itself is stored, not a copy.
        this.headers = headers;
    }

    @Override
    public String getTextToShowInBubble(int pos) {
        return null;
    }

    @Override
    public T onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected void viewHolderBinding(T holder, int position) {

    }
}
