/*
 * Drives a RecyclerView whose rows can each be a different kind of object, each kind drawn by a
 * pluggable type holder. The Builder numbers holders in the order they are added and uses that
 * number as both view type and key. getItemViewType picks the holder for an item, and creation and
 * binding look it up again by the same number. postItem defers an update through a shared handler
 * whose pending work is cleared on detach.
 */
package com.raldeno.farfetchshop.views.adapters;

import android.os.Handler;
import android.os.SystemClock;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.raldeno.farfetchshop.utils.logging.AppLogger;
import com.raldeno.farfetchshop.views.adapters.multitype.FFMultiTypeHolder;
import com.raldeno.sdk.logger.LogLevel;

import java.util.ArrayList;
import java.util.List;

public class FFMultiTypeAdapter extends RecyclerView.Adapter<FFMultiTypeAdapter.VH> {

    /**
     * Shared by all instances. Each adapter posts with itself as the token, so it can cancel only
     * its own pending updates.
     */
    private static final Handler handler = new Handler();
    private final SparseArray<FFMultiTypeHolder> holders;
    private List items;

    private FFMultiTypeAdapter(SparseArray<FFMultiTypeHolder> holders) {
        this.holders = holders;
        this.items = new ArrayList();
    }

    public synchronized void addItem(Object item, int position) {
        items.add(position, item);
        notifyItemInserted(position);
    }

    public void addItems(List itens) {
        int oldSize = items.size();
        items.addAll(itens);
        notifyItemRangeInserted(oldSize, itens.size());
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Holders are tried in the order they were added, and the first whose isViewType accepts
        // the item wins. An item that no holder accepts throws.
        for (int i = 0; i < holders.size(); i++) {
            if (holders.get(i).isViewType(items.get(position))) {
                return holders.get(i).getViewType();
            }
        }

        throw new IllegalArgumentException("No descriptor found for the item at position: " + position);
    }

    public List getItems() {
        return items;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        holders.get(holder.getItemViewType()).onBindViewHolder(items.get(position), holder);
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return holders.get(viewType).onCreateViewHolder(parent);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        handler.removeCallbacksAndMessages(this);
    }

    public void postItem(final Object item) {
        // Runs setItem about 500 ms later. The post is tagged with this adapter, so
        // onDetachedFromRecyclerView can drop it if the list goes away first.
        handler.postAtTime(() -> setItem(item), this, SystemClock.uptimeMillis() + 500);
    }

    public synchronized void removeItem(Object item) {
        int position;
        // An Integer argument is taken as a position, not as an element, so an Integer stored in
        // the list cannot be removed by value. A position of -1 (item not found) is logged, and
        // other out-of-range positions are ignored without a log.
        if (item instanceof Integer) {
            position = ((Integer) item).intValue();
        } else {
            position = items.indexOf(item);
        }

        if (position > -1 && position < items.size()) {
            items.remove(position);
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, items.size());
        } else if (position == -1) {
            AppLogger.getInstance().log(LogLevel.ERROR, "FFMultiTypeAdapter", "Attempting to remove an invalid position from the list: " + position);
        }
    }

    public synchronized void setItem(Object item) {
        // The lookup uses equals, so the new object replaces the stored element that equals it,
        // and only that row is rebound.
        int position = items.indexOf(item);

        if (position >= 0 && position < items.size()) {
            items.set(position, item);
            notifyItemChanged(position);
        } else {
            AppLogger.getInstance().log(LogLevel.ERROR, "FFMultiTypeAdapter", "Attempting to update an invalid position from the list: " + position);
        }
    }

    public void setItems(List items) {
        // The adapter keeps the caller's list itself, so later adds and removes here also change
        // that list.
        this.items = items;
        notifyDataSetChanged();
    }

    public static class Builder {
        private final SparseArray<FFMultiTypeHolder> holders = new SparseArray();

        public Builder addTypeHolder(FFMultiTypeHolder holder) {
            // The holder's view type and its key are both the current holder count; for example,
            // the third holder added gets 2. This keeps keys equal to indexes for the loop in
            // getItemViewType.
            holder.setViewType(holders.size());
            holders.append(holders.size(), holder);

            return this;
        }

        public FFMultiTypeAdapter build() {
            return new FFMultiTypeAdapter(holders);
        }
    }

    public static class VH extends RecyclerView.ViewHolder {

        public VH(View itemView) {
            super(itemView);
        }
    }
}
