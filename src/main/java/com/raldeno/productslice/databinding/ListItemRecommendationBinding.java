/*
 * Binds the recommendation list item, a ConstraintLayout root with a more button, two Groups, an
 * outfit cover image and two RecyclerViews. bind checks nine children in sequence and throws on
 * the first one that is missing. Three of these are title text views that must exist but are
 * dropped by the constructor. The resulting binding exposes the root plus six children.
 */
package com.raldeno.productslice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldeno.appkit.ui.views.Button;
import com.raldeno.productslice.R;

public final class ListItemRecommendationBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final Button btnRecommendMore;

    /**
     * A Group is a ConstraintLayout helper rather than a container. Setting its visibility applies
     * that visibility to every view it references.
     */
    @NonNull
    public final Group groupOutfits;

    @NonNull
    public final Group groupRecommendation;

    @NonNull
    public final ImageView ivOutfitCover;

    @NonNull
    public final RecyclerView rvOutfits;

    @NonNull
    public final RecyclerView rvRecommend;

    // The title views are required to be present but are not kept.
    public ListItemRecommendationBinding(@NonNull ConstraintLayout root,
            @NonNull Button btnRecommendMore, @NonNull Group groupOutfits,
            @NonNull Group groupRecommendation, @NonNull ImageView ivOutfitCover,
            @NonNull RecyclerView rvOutfits, @NonNull RecyclerView rvRecommend,
            @NonNull TextView tvOutfitTitle, @NonNull TextView tvRecommendOutfitTitle,
            @NonNull TextView tvRecommendTitle) {
        this.root = root;
        this.btnRecommendMore = btnRecommendMore;
        this.groupOutfits = groupOutfits;
        this.groupRecommendation = groupRecommendation;
        this.ivOutfitCover = ivOutfitCover;
        this.rvOutfits = rvOutfits;
        this.rvRecommend = rvRecommend;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ListItemRecommendationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemRecommendationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes the inflater return the ConstraintLayout itself. A true
        // attachToParent needs a non-null parent for addView.
        View root = inflater.inflate(R.layout.list_item_recommendation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemRecommendationBinding bind(@NonNull View rootView) {
        int id;
        // id tracks the lookup in progress: each of the nine checks assigns it before searching,
        // so a break leaves the failing id for the message below. For example, if the first six
        // views resolve but tv_outfit_title is missing, the exception names that title id. The two
        // later titles are then never looked up.
        missingId: {
            id = R.id.btn_recommend_more;
            Button btnRecommendMore = ViewBindings.findChildViewById(rootView, id);
            if (btnRecommendMore == null) {
                break missingId;
            }

            id = R.id.group_outfits;
            Group groupOutfits = ViewBindings.findChildViewById(rootView, id);
            if (groupOutfits == null) {
                break missingId;
            }

            id = R.id.group_recommendation;
            Group groupRecommendation = ViewBindings.findChildViewById(rootView, id);
            if (groupRecommendation == null) {
                break missingId;
            }

            id = R.id.iv_outfit_cover;
            ImageView ivOutfitCover = ViewBindings.findChildViewById(rootView, id);
            if (ivOutfitCover == null) {
                break missingId;
            }

            id = R.id.rv_outfits;
            RecyclerView rvOutfits = ViewBindings.findChildViewById(rootView, id);
            if (rvOutfits == null) {
                break missingId;
            }

            id = R.id.rv_recommend;
            RecyclerView rvRecommend = ViewBindings.findChildViewById(rootView, id);
            if (rvRecommend == null) {
                break missingId;
            }

            // The three title lookups below still gate construction. A layout without any one of
            // them fails here, even though the binding keeps no reference to them.
            id = R.id.tv_outfit_title;
            TextView tvOutfitTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvOutfitTitle == null) {
                break missingId;
            }

            id = R.id.tv_recommend_outfit_title;
            TextView tvRecommendOutfitTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvRecommendOutfitTitle == null) {
                break missingId;
            }

            id = R.id.tv_recommend_title;
            TextView tvRecommendTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvRecommendTitle == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
            // That check comes only after all nine lookups have passed.
            return new ListItemRecommendationBinding((ConstraintLayout) rootView, btnRecommendMore,
                    groupOutfits, groupRecommendation, ivOutfitCover, rvOutfits, rvRecommend,
                    tvOutfitTitle, tvRecommendOutfitTitle, tvRecommendTitle);
        }
        // Failure is reported as a NullPointerException carrying the full resource name of the id
        // left by the last break, not the numeric value.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
