/*
 * Extends the base item list with an optional header row at position 0 and an optional footer row
 * at the last position. Each is a vertical LinearLayout container, created on the first add, that
 * can hold several views. getItemCount adds one row per existing container, getItemViewType marks
 * those rows HEADER_TYPE and FOOTER_TYPE, onCreateViewHolder wraps the containers in
 * HeaderViewHolder and FooterViewHolder, and onBindViewHolder passes only list rows on to the base
 * binding. getItem, getRealPosition and getViewHolderPosition shift positions by the header row,
 * and subclasses build their own rows in viewHolderCreation.
 */
package com.raldeno.farfetchshop.views.widgets.recyclerview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.raldeno.core.images.ImageLoader;

/**
 * Base Class to handle common interactions of
 * RecyclerView UIList that have header
 * and/or footer
 */
public abstract class FFHeaderFooterRecyclerAdapter<VH extends RecyclerView.ViewHolder, T> extends FFBaseRecyclerAdapter<VH, T> {

    public static final int HEADER_TYPE = -1;
    public static final int FOOTER_TYPE = -2;
    protected final Context mContext;
    protected final ImageLoader mImageLoader;
    public LinearLayout headerView;
    public LinearLayout footerView;

    /** Set only by the RequestManager constructor, for rows that load with Glide directly. */
    protected RequestManager mGlideRequest;

    public FFHeaderFooterRecyclerAdapter(Context context, ImageLoader imageLoader) {
        // mContext is the context the header and footer containers are built with.
        mContext = context;
        mImageLoader = imageLoader;
    }

    public FFHeaderFooterRecyclerAdapter(Context context, RequestManager glideRequest) {
        // Wraps the Glide RequestManager in an ImageLoader, so mImageLoader is set on both
        // constructor paths.
        this(context, new ImageLoader(glideRequest));
        mGlideRequest = glideRequest;
    }

    public void addFooterView(View v) {
        if (footerView == null) {
            footerView = new LinearLayout(mContext);
            footerView.setOrientation(LinearLayout.VERTICAL);
            footerView.setLayoutParams(
                    new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (v != null) {
            // Removing first means a view already in the footer moves to the end instead of
            // failing because it already has a parent.
            footerView.removeView(v);
            footerView.addView(v);
        }
    }

    public void addHeaderView(View view) {
        if (headerView == null) {
            headerView = new LinearLayout(mContext);
            headerView.setOrientation(LinearLayout.VERTICAL);
            headerView.setLayoutParams(
                    new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (view != null) {
            headerView.removeView(view);
            headerView.addView(view);
        }
    }

    /** As addHeaderView, placing the view at index among the header views. */
    public void addHeaderView(View view, int index) {
        // Called with null only to create the container if it is missing. The index is capped at
        // the child count: with two header views, index 5 places the view last.
        addHeaderView(null);
        if (view != null) {
            headerView.removeView(view);
            headerView.addView(view, Math.min(index, headerView.getChildCount()));
        }
    }

    /** The header or footer view carrying the tag, or null. */
    public View findViewByTag(Object tag) {
        View view = headerView != null ? headerView.findViewWithTag(tag) : null;
        // Header views are searched first; the footer is searched only when the header has no
        // match.
        return view != null || footerView == null ? view : footerView.findViewWithTag(tag);
    }

    public void clearFooter() {
        if (footerView != null) {
            footerView.removeAllViews();
            // Setting the container to null, not only emptying it, is what removes the footer row
            // from getItemCount and getItemViewType.
            footerView = null;
        }
    }

    public void clearHeader() {
        if (headerView != null) {
            headerView.removeAllViews();
            // Setting the container to null, not only emptying it, is what removes the header row
            // from getItemCount and getItemViewType.
            headerView = null;
        }
    }

    public int getElementsCount() {
        return mItems.size();
    }

    /**
     * This is 1 whenever the header container exists, matching the row getItemCount reserves for
     * it; getRealPosition and getViewHolderPosition use this count.
     */
    public int getHeadersCount() {
        if (headerView == null)
            return 0;
        return 1;
    }

    @Override
    public T getItem(final int index) {
        // Position 0 belongs to the header row when there is one. Example with a header and items
        // a, b: index 1 gives a and index 2 gives b. Index 3, the footer row, reaches
        // super.getItem(2), which is out of range and gives null.
        if (index <= 0 && headerView != null) {
            return null;
        }
        if (mItems.size() == 0) {
            return null;
        }
        if (index >= mItems.size() + 2) {
            return null;
        }
        if (headerView != null) {
            return super.getItem(index - 1);
        } else {
            return super.getItem(index);
        }
    }

    @Override
    public int getItemCount() {
        // Example: three items with a header and a footer give 5 rows, with the header at 0 and
        // the footer at 4.
        int count = mItems.size();
        if (headerView != null)
            count++;
        if (footerView != null)
            count++;
        return count;
    }

    @Override
    public long getItemId(int position) {
        if (position < 0) {
            return 0;
        }
        if (position == 0
                && headerView != null) {
            return HEADER_TYPE;
        }
        if (position == (getItemCount() - 1)
                && footerView != null) {
            return FOOTER_TYPE;
        }
        // The base getItemId calls the overridden getItem, so list rows get the hash of the item
        // shifted past the header.
        return super.getItemId(position);
    }

    public int getItemListCount() {
        return mItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0
                && headerView != null) {
            return HEADER_TYPE;
        }
        if (footerView != null
                && position == getItemCount() - 1) {
            return FOOTER_TYPE;
        }
        // List rows get the base RecyclerView.Adapter type, 0 unless a subclass overrides this,
        // which is distinct from the two negative types.
        return super.getItemViewType(position);
    }

    public int getRealPosition(final int index) {
        // Turns an adapter position into a list index. With a header, position 3 is item 2;
        // without one, positions and indexes match.
        return index - (getHeadersCount());
    }

    public abstract VH viewHolderCreation(@NonNull ViewGroup parent,
                                          int index);

    public int getViewHolderPosition(final int index) {
        return index + (getHeadersCount());
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // Header and footer rows hold their own views and are not bound
        if (!(
                (position == 0
                        && headerView != null)
                        ||
                        (position == getItemCount() - 1
                                && footerView != null))
        ) {
            super.onBindViewHolder(holder, position);
        }
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        VH viewHolder;
        if (viewType == HEADER_TYPE) {
            // The header row's holder wraps the shared headerView container itself, so the header
            // views are laid out inside that container.
            viewHolder = (VH) new HeaderViewHolder(headerView);
        } else {
            if (viewType == FOOTER_TYPE) {
                viewHolder = (VH) new FooterViewHolder(footerView);
            } else {
                // viewType is passed on as the second argument of viewHolderCreation.
                viewHolder = viewHolderCreation(parent, viewType);
            }
        }
        return viewHolder;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        if (headerView != null) {
            headerView.removeAllViews();
        }
        // The containers are cleared and dropped before the base detach empties the items, which
        // leaves getItemCount at zero.
        headerView = null;

        if (footerView != null) {
            footerView.removeAllViews();
        }
        footerView = null;
        super.onDetachedFromRecyclerView(recyclerView);
    }

    public void removeHeaderView(View view) {
        if (view != null) {
            if (headerView != null) {
                headerView.removeView(view);
                // The container stays even when its last view is removed, so the header row
                // remains. Row 0 is redrawn through notifyItemChanged.
                notifyItemChanged(0);
            }
        }
    }

}
