package com.raldeno.categoryslice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.raldeno.categoryslice.R;

/**
 * A view binding class for the layout: <code>R.layout.list_item_range_collection</code>
 */
public final class ListItemRangeCollectionBinding implements ViewBinding {

    /** The root view */
    @NonNull
    public final LinearLayout rootView;

    /** The view matching the ID {@code rv_range} */
    @NonNull
    public final RecyclerView rvRange;

    /** The view matching the ID {@code tv_title} */
    @NonNull
    public final TextView tvTitle;

    /**
     * Keeps the given views without checking them. They must come from the hierarchy under
     * rootView for the fields to match the layout.
     */
    public ListItemRangeCollectionBinding(@NonNull LinearLayout rootView,
            @NonNull RecyclerView rvRange, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.rvRange = rvRange;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates a new view hierarchy based on the specified {@code layoutInflater} and binds to it.
     *
     * @param layoutInflater the layout inflater used to inflate a new view hierarchy
     * @return the view binding for the new view hierarchy
     */
    @NonNull
    public static ListItemRangeCollectionBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // A null parent means the root's layout_ attributes from the XML are not applied.
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflates a new view hierarchy based on the specified {@code layoutInflater} and
     * binds to it. Optionally, attaches a new view hierarchy to {@code parent}.
     *
     * @param layoutInflater the layout inflater used to inflate a new view hierarchy
     * @param parent Optional view to be the parent of the inflated hierarchy (if {@code
     *            attachToParent} is true), or else simply an object that provides a set of
     *            LayoutParams values for the root of the returned hierarchy (if {@code
     *            attachToParent} is false.)
     * @param attachToParent Whether the inflated hierarchy should be attached to {@code parent}
     *            (true) or not (false)
     * @return the view binding for the new view hierarchy
     */
    @NonNull
    public static ListItemRangeCollectionBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned view as the layout root. Parent, when given, only
        // provides LayoutParams at this point.
        View view = layoutInflater.inflate(R.layout.list_item_range_collection, parent, false);
        // A true flag with a null parent fails here with NullPointerException.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Binds an already created view hierarchy to this class.
     *
     * @param rootView The root view of the already created view hierarchy
     * @return the view binding for the provided view hierarchy
     */
    @NonNull
    public static ListItemRangeCollectionBinding bind(@NonNull View rootView) {
        // Only the first absent view is reported. If rv_range and tv_title are both missing, the
        // message ends in "rvRange", because that lookup runs first.
        String missingId;
        missingId: {
            missingId = "rvRange";
            // A view with this ID but another type throws ClassCastException, not the missing-view
            // exception.
            RecyclerView rvRange = rootView.findViewById(R.id.rv_range);
            if (rvRange == null) {
                break missingId;
            }

            missingId = "tvTitle";
            TextView tvTitle = rootView.findViewById(R.id.tv_title);
            if (tvTitle == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a LinearLayout.
            return new ListItemRangeCollectionBinding((LinearLayout) rootView, rvRange, tvTitle);
        }
        // missingId holds the field name, such as "tvTitle", not the XML ID.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
