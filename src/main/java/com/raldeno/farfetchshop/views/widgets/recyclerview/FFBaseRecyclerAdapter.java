/*
 * Keeps a list of items for a RecyclerView and turns each change to it into the matching
 * RecyclerView change notice, leaving row binding to subclasses through viewHolderBinding.
 * onBindViewHolder puts a click listener on every row and then calls viewHolderBinding with the
 * adapter position. Item ids come from each item's hashCode. Detaching from a RecyclerView empties
 * the list and drops the click listener.
 */
package com.raldeno.farfetchshop.views.widgets.recyclerview;

import listeners.BagItemAlternativesListener;

import android.annotation.SuppressLint;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Base Class to handle common interactions of 
 * RecyclerView UIList
 */
public abstract class FFBaseRecyclerAdapter<VH extends RecyclerView.ViewHolder, T> extends RecyclerView.Adapter<VH>
        implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {

    /**
     * Created once in the constructor and shared with subclasses. getItems hands out this same
     * list, so outside changes to it reach the RecyclerView only after a notify call.
     */
    protected final List<T> mItems;
    protected Integer count = 0;
    public OnRecyclerItemClickListener recyclerItemClickListener = null;

    public void addAll(Collection<T> products) {
        addAll(products, true);
    }

    public void addItem(T item) {
        if(item != null) {
            mItems.add(item);
            notifyDataSetChanged();
        }
    }

    public void addItem(int pos, T item) {
        if(item != null) {
            mItems.add(pos, item);
            notifyItemInserted(pos);
        }
    }

    /**
     * A null collection changes nothing and sends no notice. With clearList false the products are
     * appended after the current items.
     */
    public void addAll(Collection<T> products, boolean clearList) {
        if (products != null) {
            if (clearList) {
                mItems.clear();
            }
            addAllItems(products);
            notifyDataSetChanged();
        }
    }

    public FFBaseRecyclerAdapter() {
        mItems = new ArrayList<>();
        // Stable ids must be switched on before any observer registers, which is why this happens
        // in the constructor. The ids themselves come from getItemId.
        this.setHasStableIds(true);
    }

    public void addAllItems(Collection<T> products) {
        mItems.addAll(products);
    }

    public void clear() {
        mItems.clear();
        notifyDataSetChanged();
    }

    @Override
    public long getHeaderId(int i) {
        // Every position gets the same negative id, which the sticky-headers decoration treats as
        // having no header.
        return -1;
    }

    public T getItem(int index) {
        // Out-of-range indexes, negative ones included, give null instead of throwing.
        if (index < mItems.size() && index >= 0) {
            return mItems.get(index);
        } else {
            return null;
        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public long getItemId(int position) {
        // getItem is reached through dynamic dispatch, so a subclass that shifts positions, such
        // as FFHeaderFooterRecyclerAdapter, gets the id of the shifted item. Items with equal hash
        // codes share an id.
        return getItem(position).hashCode();
    }

    public List<T> getItems() {
        return mItems;
    }


    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewholder, int i) {

    }

    @Override
    public void onBindViewHolder(VH holder,
                                 @SuppressLint("RecyclerView")
                                 final int position) {
        // Each bind installs a new listener built from this adapter and the holder, replacing the
        // one from the holder's previous bind. This happens before the subclass binds the content.
        holder.itemView.setOnClickListener(new BagItemAlternativesListener(18, this, holder));
        viewHolderBinding(holder, position);
    }

    protected abstract void viewHolderBinding(VH viewholder, int index);

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup) {
        return null;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        // Once detached the adapter is empty, so reattaching shows no rows until items are set
        // again.
        mItems.clear();
        recyclerItemClickListener = null;
        super.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public void onViewDetachedFromWindow(final VH holder) {
        holder.itemView.clearAnimation();
    }

    public void remove(int position) {
        // Only positions below the current size are removed.
        if (mItems.size() > position) {
            mItems.remove(position);
        }
    }

    public void setItems(List<T> items) {
        mItems.clear();
        addAllItems(items);
        notifyDataSetChanged();
    }

    public void setItemsWithNotifyRangeChanged(List<T> items) {
        mItems.clear();
        addAllItems(items);
        // Reports rows 0 up to the new count as changed, instead of sending a full data-set
        // change.
        notifyItemRangeChanged(0, getItemCount());
    }

    public void setRecyclerItemClickListener(OnRecyclerItemClickListener recyclerItemClickListener) {
        this.recyclerItemClickListener = recyclerItemClickListener;
    }

    public interface OnRecyclerItemClickListener {
        void onRecyclerItemClick(
                int position,
                RecyclerView.ViewHolder viewHolder);
    }

}
