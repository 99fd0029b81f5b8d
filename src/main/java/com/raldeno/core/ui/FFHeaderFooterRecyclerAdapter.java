/*
 * Adds a header row at position 0 and a footer row at the last position around the base list
 * adapter. Each row is a vertical LinearLayout created in the constructor, and callers add views
 * to it. Item count, ids, view types and binding all shift by these rows while the containers
 * exist. Detaching from the RecyclerView empties and nulls both containers, after which positions
 * map straight onto the item list. Data rows go through viewHolderCreation and the base binding
 * with the adapter position unchanged, so subclasses convert it with getRealPosition or getItem.
 */
package com.raldeno.core.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FFHeaderFooterRecyclerAdapter<VH extends RecyclerView.ViewHolder, T> extends FFBaseRecyclerAdapter<VH, T> {
    /**
     * Negative so they differ from the default view type 0 returned by super.getItemViewType; they
     * also serve as the stable ids of the two rows.
     */
    public final static int HEADER_TYPE = -1;
    public final static int FOOTER_TYPE = -2;
    protected final Context mContext;
    public LinearLayout headerContainer;
    public LinearLayout footerContainer;

    public FFHeaderFooterRecyclerAdapter(Context context){
        super();
        mContext = context;
        headerContainer = new LinearLayout(context);
        headerContainer.setOrientation(LinearLayout.VERTICAL);
        headerContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        footerContainer = new LinearLayout(context);
        footerContainer.setOrientation(LinearLayout.VERTICAL);
        footerContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    public void clearFooter(){
        if(footerContainer != null) footerContainer.removeAllViews();
    }

    public void clearHeader(){
        if(headerContainer != null) headerContainer.removeAllViews();
    }

    public int getElementsCount(){
        return mItems.size();
    }

    public LinearLayout getFooterContainer(){
        return footerContainer;
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public T getItem(int position) {
        // With a header, position 1 maps to item 0. For example, with 3 items, a header and a
        // footer the count is 5: the footer at position 4 calls super.getItem(3), and the base
        // range check returns null.
        if(position < 0 || (position == 0 && headerContainer != null)) return null;
        if (mItems.size() == 0) return null;
        if (position >= (mItems.size() + 2)) return null;
        T item = null;
        if(headerContainer != null){
            item = super.getItem(position-1);
        }else{
            item = super.getItem(position);
        }
        return item;
    }

    @Override
    public int getItemCount() {
        // Adds one row per container. With 3 items and both containers the count is 5, and an
        // empty list still gives 2, so the header and footer show with no data.
        int size = mItems.size();
        if(headerContainer != null) size++;
        if(footerContainer != null) size++;
        return size;
    }

    /**
     * Data rows fall through to the base id, which calls the overridden getItem, so the header
     * offset applies before hashCode is taken.
     */
    @Override
    public long getItemId(int position) {
        if(position < 0) return 0;
        if(position == 0 && headerContainer != null) return HEADER_TYPE;
        if(position == (getItemCount() - 1) && footerContainer != null) return FOOTER_TYPE;
        return super.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        if(position == 0 && headerContainer != null){
            return HEADER_TYPE;
        }else if(footerContainer != null && position == (getItemCount() - 1)){
            return FOOTER_TYPE;
        }
        return super.getItemViewType(position);
    }

    /**
     * Turns an adapter position into a list index: with a header, 1 becomes 0, and after detach,
     * when the header is null, the position is returned unchanged.
     */
    public int getRealPosition(int position){
        return position - (headerContainer != null ? 1 : 0);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // Header and footer rows are never bound, so they also never get the click listener that
        // the base binding attaches.
        if(headerContainer != null && position == 0) return;
        if(footerContainer != null && position == (getItemCount() - 1)) return;

        super.onBindViewHolder(holder, position);
    }

    @SuppressWarnings("unchecked")
    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder wraps the shared container itself, so every view added to the header appears
        // in this one row.
        if(viewType == HEADER_TYPE){
            return (VH)new HeaderViewHolder(headerContainer);
        }else if(viewType == FOOTER_TYPE){
            return (VH)new FooterViewHolder(footerContainer);
        }
        return viewHolderCreation(parent, viewType);
    }

    /**
     * Drops the containers' child views and the containers themselves before the base clears the
     * items and the listener; from then on the header and footer no longer count as rows.
     */
    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        if(headerContainer != null)headerContainer.removeAllViews();
        headerContainer = null;
        if(footerContainer != null)footerContainer.removeAllViews();
        footerContainer = null;
        super.onDetachedFromRecyclerView(recyclerView);
    }

    /**
     * Removing first means re-adding a view already in the header moves it to the end instead of
     * adding it a second time.
     */
    public void addHeaderView(View view){
        if(view != null) {
            headerContainer.removeView(view);
            headerContainer.addView(view);
        }
    }

    /**
     * ViewGroup.addView accepts an index from 0 to the child count, or -1 to append at the end.
     */
    public void addHeaderView(View view, int index){
        if(view != null) headerContainer.removeView(view);
        headerContainer.addView(view, index);
    }

    public void addFooterView(View view){
        if(view != null) {
            footerContainer.removeView(view);
            footerContainer.addView(view);
        }
    }

    public void addFooterView(View view, int index){
        if(view != null) {
            footerContainer.removeView(view);
            footerContainer.addView(view, index);
        }
    }

    /**
     * Creates holders for data rows only; HEADER_TYPE and FOOTER_TYPE are handled before this is
     * called.
     */
    public abstract VH viewHolderCreation(ViewGroup viewGroup, int viewType);
}
