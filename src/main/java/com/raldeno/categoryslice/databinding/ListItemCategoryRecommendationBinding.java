package com.raldeno.categoryslice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.raldeno.categoryslice.R;

/**
 * A view binding class for the layout: <code>R.layout.list_item_category_recommendation</code>
 */
public final class ListItemCategoryRecommendationBinding implements ViewBinding {

    /** The root view */
    @NonNull
    public final ConstraintLayout rootView;

    /** The view matching the ID {@code btn_navigate} */
    @NonNull
    public final Button btnNavigate;

    /** The view matching the ID {@code rv_recommendations} */
    @NonNull
    public final RecyclerView rvRecommendations;

    /** The view matching the ID {@code tv_subtitle} */
    @NonNull
    public final TextView tvSubtitle;

    /** The view matching the ID {@code tv_title} */
    @NonNull
    public final TextView tvTitle;

    /**
     * Stores the given views as they are, with no lookup and no null check. Callers building this
     * directly must pass views from this root's own hierarchy, or the fields will point at
     * unrelated views.
     */
    public ListItemCategoryRecommendationBinding(@NonNull ConstraintLayout rootView,
            @NonNull Button btnNavigate, @NonNull RecyclerView rvRecommendations,
            @NonNull TextView tvSubtitle, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.btnNavigate = btnNavigate;
        this.rvRecommendations = rvRecommendations;
        this.tvSubtitle = tvSubtitle;
        this.tvTitle = tvTitle;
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
    public static ListItemCategoryRecommendationBinding inflate(
            @NonNull LayoutInflater layoutInflater) {
        // With a null parent, the root's layout_ attributes from the XML are dropped, because no
        // parent exists to build LayoutParams from.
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
    public static ListItemCategoryRecommendationBinding inflate(
            @NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with false means the result is always the layout root and never parent. Parent
        // still supplies the root's LayoutParams, and attaching is done separately below.
        View view = layoutInflater.inflate(R.layout.list_item_category_recommendation, parent, false);
        // A true flag with a null parent throws NullPointerException at addView.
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
    public static ListItemCategoryRecommendationBinding bind(@NonNull View rootView) {
        // missingId is set before each lookup, so leaving the block through break carries the name
        // of the first absent view. For example, if tv_subtitle and tv_title are both absent, the
        // message ends in "tvSubtitle". Lookup order decides which name is reported.
        String missingId;
        missingId: {
            missingId = "btnNavigate";
            // findViewById searches the root and every descendant and returns the first match. A
            // view of another type under this ID throws ClassCastException on assignment.
            Button btnNavigate = rootView.findViewById(R.id.btn_navigate);
            if (btnNavigate == null) {
                break missingId;
            }

            missingId = "rvRecommendations";
            RecyclerView rvRecommendations = rootView.findViewById(R.id.rv_recommendations);
            if (rvRecommendations == null) {
                break missingId;
            }

            missingId = "tvSubtitle";
            TextView tvSubtitle = rootView.findViewById(R.id.tv_subtitle);
            if (tvSubtitle == null) {
                break missingId;
            }

            missingId = "tvTitle";
            TextView tvTitle = rootView.findViewById(R.id.tv_title);
            if (tvTitle == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a ConstraintLayout.
            return new ListItemCategoryRecommendationBinding((ConstraintLayout) rootView, btnNavigate,
                rvRecommendations, tvSubtitle, tvTitle);
        }
        // Reached only through break. The message names the field, not the XML ID.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
