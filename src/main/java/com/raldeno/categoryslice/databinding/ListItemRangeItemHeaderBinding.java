package com.raldeno.categoryslice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.raldeno.appkit.ui.views.DrawableTextView;
import com.raldeno.categoryslice.R;

/**
 * A view binding class for the layout: <code>R.layout.list_item_range_item_header</code>
 */
public final class ListItemRangeItemHeaderBinding implements ViewBinding {

    /** The root view */
    @NonNull
    public final ConstraintLayout rootView;

    /** The view matching the ID {@code iv_icon} */
    @NonNull
    public final ImageView ivIcon;

    /** The view matching the ID {@code tv_header_content} */
    @NonNull
    public final DrawableTextView tvHeaderContent;

    /**
     * Stores the views with no lookup or null check. They must belong to rootView's hierarchy for
     * the fields to reflect the layout.
     */
    public ListItemRangeItemHeaderBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView ivIcon, @NonNull DrawableTextView tvHeaderContent) {
        this.rootView = rootView;
        this.ivIcon = ivIcon;
        this.tvHeaderContent = tvHeaderContent;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates a new view hierarchy based on the specified {@code layoutInflater} and binds to it.
     *
     * @param layoutInflater the layout inflater used to inflate a new view hierarchy
     * @return the view binding for the new view hierarchy
     */
    @NonNull
    public static ListItemRangeItemHeaderBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // A null parent drops the root's layout_ attributes from the XML.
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
    public static ListItemRangeItemHeaderBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // False keeps the result as the layout root. Parent only shapes its LayoutParams until the
        // addView below.
        View view = layoutInflater.inflate(R.layout.list_item_range_item_header, parent, false);
        // A true flag with a null parent throws NullPointerException.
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
    public static ListItemRangeItemHeaderBinding bind(@NonNull View rootView) {
        // Each name is set before its lookup, so the exception names the first absent view. With
        // both iv_icon and tv_header_content missing, the message ends in "ivIcon".
        String missingId;
        missingId: {
            missingId = "ivIcon";
            ImageView ivIcon = rootView.findViewById(R.id.iv_icon);
            if (ivIcon == null) {
                break missingId;
            }

            missingId = "tvHeaderContent";
            // The match must be a DrawableTextView. A plain TextView under this ID throws
            // ClassCastException rather than reporting a missing view.
            DrawableTextView tvHeaderContent = rootView.findViewById(R.id.tv_header_content);
            if (tvHeaderContent == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a ConstraintLayout.
            return new ListItemRangeItemHeaderBinding((ConstraintLayout) rootView, ivIcon,
                tvHeaderContent);
        }
        // Reached only through break. The text holds the field name, not the XML ID.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
