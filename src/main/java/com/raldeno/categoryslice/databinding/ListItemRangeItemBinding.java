package com.raldeno.categoryslice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.raldeno.appkit.ui.views.TableCell;
import com.raldeno.categoryslice.R;

/**
 * A view binding class for the layout: <code>R.layout.list_item_range_item</code>
 */
public final class ListItemRangeItemBinding implements ViewBinding {

    /** The root view */
    @NonNull
    public final TableCell rootView;

    /** The view matching the ID {@code cell_item} */
    @NonNull
    public final TableCell cellItem;

    /**
     * Root and cellItem share the type TableCell. findViewById also checks the root itself, so if
     * the root carries the ID cell_item, both fields hold the same object.
     */
    public ListItemRangeItemBinding(@NonNull TableCell rootView, @NonNull TableCell cellItem) {
        this.rootView = rootView;
        this.cellItem = cellItem;
    }

    @Override
    @NonNull
    public TableCell getRoot() {
        return rootView;
    }

    /**
     * Inflates a new view hierarchy based on the specified {@code layoutInflater} and binds to it.
     *
     * @param layoutInflater the layout inflater used to inflate a new view hierarchy
     * @return the view binding for the new view hierarchy
     */
    @NonNull
    public static ListItemRangeItemBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // With a null parent, the root's layout_ attributes from the XML are ignored.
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
    public static ListItemRangeItemBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The view returned is always the layout root, never parent. Parent only supplies
        // LayoutParams here.
        View view = layoutInflater.inflate(R.layout.list_item_range_item, parent, false);
        // attachToParent set to true with a null parent throws NullPointerException.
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
    public static ListItemRangeItemBinding bind(@NonNull View rootView) {
        // Only one child is required, so a missing view throws straight away with the fixed name
        // "cellItem".
        TableCell cellItem = rootView.findViewById(R.id.cell_item);
        if (cellItem == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("cellItem"));
        }

        // Throws ClassCastException if the root is not a TableCell.
        return new ListItemRangeItemBinding((TableCell) rootView, cellItem);
    }
}
