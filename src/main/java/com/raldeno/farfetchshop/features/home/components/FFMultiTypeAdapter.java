/*
 * RecyclerView adapter that shows a mixed list by handing each view type to an FFMultiTypeHolder.
 * The Builder numbers holders 0, 1, 2 in the order they are added and stores them in a SparseArray
 * under that number. getItemViewType scans the holders by index, and the create, bind and recycle
 * callbacks look up a holder by its type. Items sit in one untyped list that the add, set and
 * remove methods change, each sending its matching notify call. postItem and updateOrInsertItem
 * instead post delayed work on a shared Handler, using the adapter as the token.
 */
package com.raldeno.farfetchshop.features.home.components;

import callbacks.FilterClickListener;

import listeners.pdpPriceExamples;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.SystemClock;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.raldeno.common.logging.AppLogger;

import java.util.ArrayList;
import java.util.List;

public class FFMultiTypeAdapter extends RecyclerView.Adapter<FFMultiTypeAdapter.VH> {

    /**
     * Static, so it is created once when the class loads and is bound to that thread's Looper; the
     * per-adapter token lets onDetachedFromRecyclerView cancel only this adapter's pending posts.
     */
    public static final Handler handler = new Handler();
    public final ArrayList items;
    public final SparseArray holders;

    public FFMultiTypeAdapter(SparseArray holders) {
        this.holders = holders;
        this.items = new ArrayList();
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return ((FFMultiTypeHolder) holders.get(viewType)).onCreateViewHolder(viewGroup);
    }

    @Override
    public void onBindViewHolder(@NonNull VH vh, int position) {
        try {
            ((FFMultiTypeHolder) holders.get(vh.getItemViewType())).onBindViewHolder(
                items.get(position),
                vh
            );
        } catch (Exception e) {
            // Binding failures are ignored so a single bad item does not break the list
        }
    }

    @Override
    public void onViewRecycled(@NonNull VH holder) {
        ((FFMultiTypeHolder) holders.get(holder.getItemViewType())).onViewRecycled(holder);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).hashCode();
    }

    @Override
    public int getItemViewType(int position) {
        // Index i also works as the SparseArray key because the Builder uses keys 0 to n-1. The
        // first holder whose isViewType accepts the item wins, so the order of addTypeHolder calls
        // decides overlaps.
        for (int i = 0; i < holders.size(); i++) {
            if (((FFMultiTypeHolder) holders.get(i)).isViewType(items.get(position))) {
                return ((FFMultiTypeHolder) holders.get(i)).getViewType();
            }
        }
        throw new IllegalArgumentException(
            "No descriptor found for the item at position: " + position
        );
    }

    public void setItems(List items) {
        if (items == null) {
            return;
        }
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void addItems(@NonNull List items) {
        // The old size is the first new position: 5 items plus 3 added gives
        // notifyItemRangeInserted(5, 3).
        int position = this.items.size();
        this.items.addAll(items);
        notifyItemRangeInserted(position, items.size());
    }

    @SuppressLint("NotifyDataSetChanged")
    public void clear() {
        this.items.clear();
        notifyDataSetChanged();
    }

    public synchronized void removeItem(Object object) {
        int position;
        // An Integer argument is taken as a position and never matched as an item, so Integer
        // items cannot be removed by value here.
        if (object instanceof Integer) {
            position = (int) object;
        } else {
            position = items.indexOf(object);
        }
        // Positions outside the list other than -1 are dropped without a log. Removing index 2
        // from 6 items gives the changed range (2, 5), which rebinds the shifted rows.
        if (position > -1 && position < items.size()) {
            items.remove(position);
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, items.size());
        } else if (position == -1) {
            AppLogger.tag("FFMultiTypeAdapter").e(
                "Attempting to remove an invalid position from the list: " + position);
        }
    }

    public void postItem(@NonNull Object item) {
        // The FilterClickListener gets 3, this adapter and the item, and runs 500 ms later unless
        // a detach removes it first.
        handler.postAtTime(new FilterClickListener(3, this, item), this,
            SystemClock.uptimeMillis() + 500);
    }

    public void updateOrInsertItem(@NonNull Object item, int position) {
        // Same 500 ms delay and token as postItem, with a pdpPriceExamples runnable given the
        // adapter, item and position.
        handler.postAtTime(new pdpPriceExamples(this, item, position), this,
            SystemClock.uptimeMillis() + 500);
    }

    public synchronized void setItem(int position , Object item ){
        if (position > -1 && position < items.size()) {
            items.set(position, item);
            notifyItemChanged(position);
        } else {
            AppLogger.tag("FFMultiTypeAdapter").e(
                    "Attempting to update an invalid position from the list: " + position);
        }
    }

    public synchronized void setItemOrAdd(Object item, int position ){
        // Matching uses equals, and an equal item is replaced in place. Otherwise the item is
        // inserted at position only when 0 ≤ position < size, so with 4 items, position 4 inserts
        // nothing.
        int index = items.indexOf(item);
        if (index > -1 && index < items.size()) {
            items.set(index, item);
            notifyItemChanged(index);
        } else {
            if (position > -1 && position < items.size()) {
                items.add(position, item);
                notifyDataSetChanged();
            }
        }
    }

    public synchronized void setItem(Object item){
        int index = items.indexOf(item);
        if (index > -1 && index < items.size()) {
            items.set(index, item);
            notifyItemChanged(index);
        } else {
            AppLogger.tag("FFMultiTypeAdapter").e(
                    "Attempting to remove an invalid position from the list: " + index);
        }
    }

    public synchronized void addItem(@NonNull Object item, int position) {
        // No range check here: a position below 0 or above the size makes ArrayList.add throw
        // IndexOutOfBoundsException before any notify call.
        items.add(position, item);
        notifyItemInserted(position);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        handler.removeCallbacksAndMessages(this);
    }

    /**
     * Returns the backing list itself, so changes made through it send no notify calls.
     */
    public List getItems() {
        return items;
    }

    public static class VH extends RecyclerView.ViewHolder {

        public VH(View view) {
            super(view);
        }
    }

    public static class Builder {

        public final SparseArray holders = new SparseArray();

        public Builder() {
        }

        public Builder addTypeHolder(FFMultiTypeHolder holder) {
            // The type is the holder count taken before appending, so the first holder gets 0 and
            // the keys stay contiguous.
            holder.setViewType(holders.size());
            holders.append(holders.size(), holder);
            return this;
        }

        public FFMultiTypeAdapter build() {
            return new FFMultiTypeAdapter(holders);
        }
    }
}
