/*
 * Shows search suggestions as list cells grouped under sticky headers by suggestion type, with the
 * parts that match the user's query drawn in a bold font. Callers set the query words through
 * setQueryWords, and each bind reads them to build a spannable copy of the suggestion text. Header
 * ids come from the type's ordinal, and the header binder maps the brand, category and merchant
 * types to their section titles.
 */
package com.raldeno.farfetchshop.views.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.RequestManager;
import com.raldeno.branding.FFbListCell;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.models.RecyclerItemModel;
import com.raldeno.branding.utils.CustomTypeFaceSpan;
import com.raldeno.farfetchshop.views.adapters.holders.FFSearchStickyHeaderVH;
import com.raldeno.farfetchshop.views.adapters.holders.SuggestionVH;
import com.raldeno.farfetchshop.views.widgets.recyclerview.FFHeaderFooterRecyclerAdapter;
import com.raldeno.sdk.models.search.SearchSuggestion;

import java.util.Locale;

public class SearchSuggestionsAdapter extends FFHeaderFooterRecyclerAdapter<SuggestionVH, RecyclerItemModel<SearchSuggestion>> {

    private final Context context;
    /**
     * Read on every bind; when it is null or empty, binding leaves the cell text untouched.
     */
    private String[] queryWords;

    public SearchSuggestionsAdapter(Context context, RequestManager imageLoader) {
        super(context, imageLoader);
        this.context = context;
    }

    public void setQueryWords(String[] queryWords) {
        this.queryWords = queryWords;
    }

    @Override
    public void setHasStableIds(boolean hasStableIds) {
        // Ignores the argument and always passes false, so the adapter never reports stable ids.
        super.setHasStableIds(false);
    }

    @Override
    public SuggestionVH viewHolderCreation(ViewGroup parent, int viewType) {
        final FFbListCell cell = new FFbListCell(context);
        return new SuggestionVH(cell);
    }

    @Override
    public long getHeaderId(int position) {
        RecyclerItemModel<SearchSuggestion> item = getItem(position);
        // Suggestions of the same type share an ordinal and therefore one header, for example
        // consecutive brands all map to BRAND's ordinal. A null item falls back to the parent's
        // id.
        if (item != null) return item.getOriginalElement().getType().ordinal();
        else return super.getHeaderId(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ff_search_sticky_header, parent, false);
        return new FFSearchStickyHeaderVH(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewholder, int position) {
        RecyclerItemModel<SearchSuggestion> item = getItem(position);
        if (item != null) {
            // Any type other than these three leaves the header text as it was.
            switch (item.getOriginalElement().getType()) {
                case BRAND:
                    ((FFSearchStickyHeaderVH) viewholder).mHeader.setText(R.string.search_suggestions_designers);
                    break;
                case CATEGORY:
                    ((FFSearchStickyHeaderVH) viewholder).mHeader.setText(R.string.search_suggestions_categories);
                    break;
                case MERCHANT:
                    ((FFSearchStickyHeaderVH) viewholder).mHeader.setText(R.string.search_suggestions_boutiques);
                    break;
            }
        }
    }

    @Override
    protected void viewHolderBinding(SuggestionVH vh, int position) {

        final RecyclerItemModel<SearchSuggestion> item = getItem(position);

        if (queryWords != null && queryWords.length > 0) {
            final String suggestion = item.getOriginalElement().getSuggestion();
            final SpannableString newSuggestion = new SpannableString(suggestion);

            final Typeface typeface = ResourcesCompat.getFont(context, R.font.ffb_polaris_bold);

            // Bold the parts of the suggestion that match the query words
            final String lowerSuggestion = suggestion.toLowerCase(Locale.getDefault());
            for (String queryWord : queryWords) {
                final String lowerQueryWord = queryWord.toLowerCase(Locale.getDefault());
                int startIndex = lowerSuggestion.indexOf(lowerQueryWord);

                // An empty word would match at every index, so it is skipped.
                while (startIndex >= 0 && !queryWord.isEmpty()) {
                    newSuggestion.setSpan(new CustomTypeFaceSpan(typeface), startIndex, startIndex + queryWord.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    // Searching again from one past the match also finds overlapping hits, for
                    // example "aa" in "aaa" at 0 and at 1.
                    startIndex = lowerSuggestion.indexOf(lowerQueryWord, ++startIndex);
                }
            }

            vh.mSuggestionTextView.setText(newSuggestion);

            if (item.isFirst()) {
                ((FFbListCell) vh.itemView).setAsFirstCell(true);
            }
        }
    }
}
