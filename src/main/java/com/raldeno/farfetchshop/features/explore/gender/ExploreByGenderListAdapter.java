package com.raldeno.farfetchshop.features.explore.gender;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.raldeno.branding.FFbListCell;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.views.widgets.recyclerview.FFBaseRecyclerAdapter;
import com.raldeno.sdk.models.search.SearchSuggestion;

/**
 * Defines the views of the Gender fragment (recyclerView) and how it's handled
 */
class ExploreByGenderListAdapter extends FFBaseRecyclerAdapter<ExploreByGenderListAdapter.VH, SearchSuggestion> {

    public ExploreByGenderListAdapter() {
    }

    /**
     * Generic ViewHolder
     */
    class VH extends RecyclerView.ViewHolder {
        public VH(View view) {
            super(view);
        }
    }

    /**
     * Binds the necessary SearchSuggestion to a view holder.
     */
    @Override
    protected void viewHolderBinding(VH holder, int position) {
        // This cast holds because onCreateViewHolder always creates FFbListCell item views.
        FFbListCell cell = (FFbListCell) holder.itemView;
        SearchSuggestion item = getItem(position);
        cell.setText(item.getSuggestion());
        setAuxiliarTextForType(item.getType(), cell);
        cell.showChevron();
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(new FFbListCell(parent.getContext()));
    }

    /**
     * Updates the {@link FFbListCell} cells in order to show the right string according to the {@link SearchSuggestion.Type}.
     *
     * @param type The type to retrieve the string from.
     */
    private void setAuxiliarTextForType(SearchSuggestion.Type type, FFbListCell cell) {
        // type must not be null, since a switch on a null enum throws. Types other than BRAND,
        // CATEGORY and MERCHANT get empty text, so a recycled cell does not keep an earlier label.
        switch (type) {
            case BRAND:
                cell.setAuxiliarText(R.string.search_suggestions_designers);
                break;
            case CATEGORY:
                cell.setAuxiliarText(R.string.search_suggestions_categories);
                break;
            case MERCHANT:
                cell.setAuxiliarText(R.string.search_suggestions_boutiques);
                break;
            default:
                cell.setAuxiliarText("");
        }
    }
}
