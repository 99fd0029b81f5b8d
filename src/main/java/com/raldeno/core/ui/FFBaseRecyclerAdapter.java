package com.raldeno.core.ui;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Reusable Adapter, to use it create your own adapter and extends this one specifying the view holder that you want to use
 * @param <VH> A View holder derived from the RecyclerView.ViewHolder class
 * @param <T> The data source object
 */
public abstract class FFBaseRecyclerAdapter<VH extends RecyclerView.ViewHolder, T> extends RecyclerView.Adapter<VH>
{
    /**
     * Backing list owned by the adapter. Callers' collections are copied in, not kept.
     */
    protected final List<T> mItems = new ArrayList<>();
    public OnRecyclerItemClickListener itemClickListener = null;

    /**
     * Highest position bound so far, or -1 before any bind. Clearing the items does not reset it.
     */
    public int maxBoundPosition = -1;
    /**
     * Build the View Holder Adapter
     */
    public FFBaseRecyclerAdapter()
    {
        // With stable ids on, getItemId must return the same id for an item for as long as it is
        // shown.
        setHasStableIds( true );
    }

    /**
     * Add an item
     * @param item listing item
     */
    public void addItem(T item)
    {
        if (null != item)
        {
            mItems.add(item);
            notifyDataSetChanged();
        }
    }

    public void addAll(Collection<T> items) {
        this.addAll(items, true);
    }

    /**
     * A null collection is ignored. With replaceExisting false, the items are appended to the
     * current list.
     */
    public void addAll(Collection<T> items, boolean replaceExisting)
    {
        if (null != items)
        {
            if ( replaceExisting )
            {
                mItems.clear();
            }

            mItems.addAll(items);
            notifyDataSetChanged();
        }
    }

    public void clear()
    {
        mItems.clear();
        notifyDataSetChanged();
    }

    /**
     * Get an object from the data set based on his position [0..N-1]
     * @param pos [0..N-1] where N is the size of the data set
     * @return the object represented in the data list, or null when the position is out of range
     */
    public T getItem(int pos)
    {
        if (pos < mItems.size() && pos >= 0)
            return mItems.get(pos);
        else
            return null;
    }

    @Override
    public int getItemCount()
    {
        return mItems.size();
    }

    @Override
    public long getItemId( int position )
    {
        // The id is the item's hashCode, so items shown together need distinct hash codes that do
        // not change while they are listed.
        return getItem(position).hashCode();
    }

    @Override
    public void onBindViewHolder( VH holder, @SuppressLint( "RecyclerView" ) final int position )
    {
        holder.itemView.setOnClickListener( v -> {
            if (itemClickListener != null)
            {
                // The holder's position at click time is used, not the position it was bound at,
                // which can be out of date after changes.
                itemClickListener.onRecyclerItemClick(holder.getAdapterPosition(), holder);
            }
        });

        this.viewHolderBinding( holder, position );

        if (position > maxBoundPosition)
            maxBoundPosition = position;
    }

    public abstract void viewHolderBinding( VH holder, int position );

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView)
    {
        // Detaching drops the data and the click listener, so a reattached adapter starts empty.
        mItems.clear();
        itemClickListener = null;
        super.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull VH holder) {
        // Stops a running item animation so a recycled view does not carry it over.
        holder.itemView.clearAnimation();
    }

    public interface OnRecyclerItemClickListener
    {
        void onRecyclerItemClick( int position, RecyclerView.ViewHolder holder );
    }

    public void setRecyclerItemClickListener(OnRecyclerItemClickListener listener )
    {
        itemClickListener = listener;
    }

    public void remove( int position )
    {
        if ( mItems.size() > position )
            mItems.remove( position );
    }

    public void setItems( List<T> list ){
        mItems.clear();
        mItems.addAll( list );
        notifyDataSetChanged();
    }
}
