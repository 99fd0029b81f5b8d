/*
 * Holds typed references to the brand story list item: a LinearLayout root with a button, a
 * RecyclerView for sample products and two text views. Inflation feeds into bind, which looks up
 * each child in a fixed order. It either builds the binding with all four children or throws,
 * naming the first id not found.
 */
package com.raldeno.productslice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldeno.appkit.ui.views.Button;
import com.raldeno.productslice.R;

public final class ListItemBrandStoryBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final Button btnBrandMoreProducts;

    @NonNull
    public final RecyclerView rvBrandSamples;

    @NonNull
    public final TextView tvBrandNameTitle;

    @NonNull
    public final TextView tvBrandStoryContent;

    public ListItemBrandStoryBinding(@NonNull LinearLayout root,
            @NonNull Button btnBrandMoreProducts, @NonNull RecyclerView rvBrandSamples,
            @NonNull TextView tvBrandNameTitle, @NonNull TextView tvBrandStoryContent) {
        this.root = root;
        this.btnBrandMoreProducts = btnBrandMoreProducts;
        this.rvBrandSamples = rvBrandSamples;
        this.tvBrandNameTitle = tvBrandNameTitle;
        this.tvBrandStoryContent = tvBrandStoryContent;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ListItemBrandStoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemBrandStoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params here. Callers passing attachToParent true must
        // also pass a non-null parent, since addView dereferences it.
        View root = inflater.inflate(R.layout.list_item_brand_story, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemBrandStoryBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets every failed lookup jump to one shared error path. id is
        // reassigned before each lookup, so after a break it still holds the id that was not
        // found. For example, if the button is present but rv_brand_samples is absent, id is
        // R.id.rv_brand_samples when the exception is built.
        missingId: {
            id = R.id.btn_brand_more_products;
            Button btnBrandMoreProducts = ViewBindings.findChildViewById(rootView, id);
            if (btnBrandMoreProducts == null) {
                break missingId;
            }

            id = R.id.rv_brand_samples;
            RecyclerView rvBrandSamples = ViewBindings.findChildViewById(rootView, id);
            if (rvBrandSamples == null) {
                break missingId;
            }

            id = R.id.tv_brand_name_title;
            TextView tvBrandNameTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvBrandNameTitle == null) {
                break missingId;
            }

            id = R.id.tv_brand_story_content;
            TextView tvBrandStoryContent = ViewBindings.findChildViewById(rootView, id);
            if (tvBrandStoryContent == null) {
                break missingId;
            }

            // This line is reached only when all four lookups succeeded. The cast throws
            // ClassCastException if the layout root is not a LinearLayout.
            return new ListItemBrandStoryBinding((LinearLayout) rootView, btnBrandMoreProducts,
                    rvBrandSamples, tvBrandNameTitle, tvBrandStoryContent);
        }
        // getResourceName turns the numeric id into its full resource name, so the
        // NullPointerException message identifies the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
