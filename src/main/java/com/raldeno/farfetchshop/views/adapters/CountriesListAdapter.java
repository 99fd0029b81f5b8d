/*
 * Lists countries with a flag icon, letter-grouped sticky headers and a fast-scroll bubble. The
 * header list given to setHeaders holds one character per row, indexed by the same positions as
 * the items. Both getHeaderId and the bubble text read from that list, so it has to match the
 * current items.
 */
package com.raldeno.farfetchshop.views.adapters;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.utils.FlagUtils;
import com.raldeno.farfetchshop.views.adapters.holders.CountriesVH;
import com.raldeno.farfetchshop.views.adapters.holders.FFStickyHeaderVH;
import com.raldeno.sdk.models.geographic.Country;

import java.util.ArrayList;
import java.util.List;

public class CountriesListAdapter extends FastScrollListAdapter<CountriesVH> {

    /**
     * One grouping character per row. The list starts empty, so any header lookup before
     * setHeaders throws an index error.
     */
    private List<Character> headers = new ArrayList<>();

    public CountriesListAdapter() {
        super();
    }

    @Override
    public long getHeaderId(int position) {
        // The character's code becomes the header id, so consecutive rows with the same letter
        // share one id. For example, every row marked 'B' gives 66.
        return headers.get(position);
    }

    @Override
    public String getTextToShowInBubble(int pos) {
        return String.valueOf(headers.get(pos));
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        String countryName = getItem(position).getName();

        // Names that start with a digit or symbol get the '#' header text, whatever character the
        // header list holds for that row.
        if (!Character.isLetter(countryName.charAt(0))) {
            ((FFStickyHeaderVH) holder).mHeader.setText(String.valueOf('#'));
        } else {
            ((FFStickyHeaderVH) holder).mHeader.setText(String.valueOf(headers.get(position)));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ff_sticky_header, parent, false);
        return new FFStickyHeaderVH(view);
    }

    @Override
    public void setHeaders(List<Character> headers) {
        // Keeps the caller's list itself, not a copy.
        this.headers = headers;
    }

    @Override
    public CountriesVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.countries_list_item, parent, false);
        return new CountriesVH(view);
    }

    @Override
    protected void viewHolderBinding(CountriesVH holder, int position) {
        Country country = (Country) getItem(position).getOriginalElement();
        holder.mCell.setText(country.getName());
        holder.mCell.setStartIcon(FlagUtils.getFlagNameForCountryId(country.getId()));
        holder.mCell.setDrawableBg(R.drawable.ffb_bg_secondary_light_bottom_line_margins);
    }
}
