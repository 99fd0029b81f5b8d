/*
 * Binds a search tag header: a clear button, an icon, the tag text and a section title under a
 * FrameLayout root. inflate builds the view from list_header_search_tag and always passes it
 * through bind, which checks the four children one after another. Each check throws at once with
 * its own id, so the first missing view in the order clear button, icon, tag, title is the one
 * reported.
 */
package com.raldeno.listingslice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.raldeno.listingslice.R;
import com.raldeno.listingslice.search.views.SearchPageClearButton;

/** View binding of list_header_search_tag.xml. */
public final class ListHeaderSearchTagBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final SearchPageClearButton btnClear;
    @NonNull
    public final ImageView ivIcon;
    @NonNull
    public final TextView tvSearchTag;
    @NonNull
    public final TextView tvSectionTitle;

    private ListHeaderSearchTagBinding(@NonNull FrameLayout rootView, @NonNull SearchPageClearButton btnClear, @NonNull ImageView ivIcon, @NonNull TextView tvSearchTag, @NonNull TextView tvSectionTitle) {
        this.rootView = rootView;
        this.btnClear = btnClear;
        this.ivIcon = ivIcon;
        this.tvSearchTag = tvSearchTag;
        this.tvSectionTitle = tvSectionTitle;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListHeaderSearchTagBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListHeaderSearchTagBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater receives parent only to build layout params; when attachToParent is true
        // the view is added below, so parent must not be null in that case.
        View root = inflater.inflate(R.layout.list_header_search_tag, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListHeaderSearchTagBinding bind(@NonNull View rootView) {
        // findViewById searches the root itself as well as its children, and the result is typed
        // as SearchPageClearButton, so a view of another class under btn_clear fails with a
        // ClassCastException.
        SearchPageClearButton btnClear = rootView.findViewById(R.id.btn_clear);
        if (btnClear == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.btn_clear)));
        }
        ImageView ivIcon = rootView.findViewById(R.id.iv_icon);
        if (ivIcon == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.iv_icon)));
        }
        TextView tvSearchTag = rootView.findViewById(R.id.tv_search_tag);
        if (tvSearchTag == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.tv_search_tag)));
        }
        TextView tvSectionTitle = rootView.findViewById(R.id.tv_section_title);
        if (tvSectionTitle == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.tv_section_title)));
        }
        // Reached only after all four checks passed; the root must be a FrameLayout for this cast
        // to succeed.
        return new ListHeaderSearchTagBinding((FrameLayout) rootView, btnClear, ivIcon, tvSearchTag, tvSectionTitle);
    }
}
