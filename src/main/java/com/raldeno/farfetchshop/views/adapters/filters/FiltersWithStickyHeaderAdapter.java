/*
 * Lists filter values under sticky letter headers. Each row's header id and header text both come
 * from StringUtils.getHeaderLetter applied to the upper-cased name, so rows that produce the same
 * letter share a header. FastScroller receives the same letter as its bubble text while scrolling.
 * Row binding and selection updates come from FiltersRecyclerViewAdapter.
 */
package com.raldeno.farfetchshop.views.adapters.filters;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.raldeno.branding.FFbListCell;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.models.FFFilterValue;
import com.raldeno.farfetchshop.utils.StringUtils;
import com.raldeno.farfetchshop.views.adapters.holders.FFStickyHeaderVH;
import com.raldeno.farfetchshop.views.widgets.recyclerview.FastScroller;

import java.util.Locale;

/**
 * The RecyclerView Adapter that manages the properties of the list of FFFilterValue, showing groups of Filters
 * by name.
 */
public class FiltersWithStickyHeaderAdapter extends FiltersRecyclerViewAdapter<FFbListCell> implements FastScroller.BubbleTextGetter {

    public FiltersWithStickyHeaderAdapter(Context context, RequestManager glide) {
        super(context, glide);
    }

    @Override
    public long getHeaderId(int position) {
        FFFilterValue item = getItem(position);
        if (item != null) {
            return StringUtils.getHeaderLetter(item.getName().toUpperCase(Locale.getDefault()));
        } else {
            return super.getHeaderId(position);
        }
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewholder, int position) {
        if (viewholder != null) {
            TextView header = ((FFStickyHeaderVH) viewholder).mHeader;
            FFFilterValue item = getItem(position);

            if (header != null && item != null) {
                // The header text repeats the same letter computation as getHeaderId, so each
                // label matches the rows grouped under it.
                header.setText(String.valueOf(StringUtils.getHeaderLetter(item.getName().toUpperCase(Locale.getDefault()))));
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        // The view is inflated with attachToRoot false, because RecyclerView attaches holder views
        // itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ff_sticky_header, parent, false);
        return new FFStickyHeaderVH(view);
    }

    @Override
    public String getTextToShowInBubble(int pos) {
        FFFilterValue item = getItem(pos);
        // Returns null when the item or its name is missing; otherwise it returns the same letter
        // that labels the row's header.
        if (item != null && item.getName() != null) {
            return String.valueOf(StringUtils.getHeaderLetter(getItem(pos).getName().toUpperCase()));
        } else {
            return null;
        }
    }
}
