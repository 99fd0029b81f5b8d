/*
 * Holds typed references to the views of the product fragment layout. inflate builds the view tree
 * and hands it to bind. bind looks up each required view by id, fails on the first one missing,
 * and wraps the poster part in its own binding. Callers then read the public final fields
 * directly, and getRoot returns the top FrameLayout.
 */
package com.raldeno.productslice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.raldeno.branding.FFbExpandableCollapseCell;
import com.raldeno.farfetchshop.views.scrollview.GlobalObservableScrollView;
import com.raldeno.productslice.R;

/** View binding of fragment_product.xml. */
public final class FragmentProductBinding implements ViewBinding {
    /**
     * The inflated top view, exposed only through getRoot.
     */
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final LinearLayout bottomSheet;
    /**
     * Typed as a plain View, so any view type with this id is accepted.
     */
    @NonNull
    public final View bottomSheetContainer;
    @NonNull
    public final ComposeView composeViewPdp;
    @NonNull
    public final FFbExpandableCollapseCell compositionCareHeader;
    @NonNull
    public final FFbExpandableCollapseCell descriptionHeader;
    @NonNull
    public final FFbExpandableCollapseCell designerDetails;
    @NonNull
    public final GlobalObservableScrollView globalObservableScrollView;
    @NonNull
    public final ImageView ivCover;
    /**
     * A nested binding rather than a view, built from the view with id layout_poster.
     */
    @NonNull
    public final LayoutPdpPosterBinding layoutPoster;
    @NonNull
    public final FFbExpandableCollapseCell productDetailFreeShippingAndReturnHeader;
    @NonNull
    public final Button productDetailsEmailBtn;
    @NonNull
    public final Button productDetailsPhoneBtn;
    @NonNull
    public final RecyclerView rvBottomSheet;
    @NonNull
    public final FFbExpandableCollapseCell sizeFitHeader;
    @NonNull
    public final ImageView transitionPlaceholderView;
    @NonNull
    public final TextView tvSlidingPanelTitle;

    /**
     * Only bind calls this constructor, after every lookup has succeeded, so no field is null in a
     * built instance.
     */
    private FragmentProductBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout bottomSheet, @NonNull View bottomSheetContainer, @NonNull ComposeView composeViewPdp, @NonNull FFbExpandableCollapseCell compositionCareHeader, @NonNull FFbExpandableCollapseCell descriptionHeader, @NonNull FFbExpandableCollapseCell designerDetails, @NonNull GlobalObservableScrollView globalObservableScrollView, @NonNull ImageView ivCover, @NonNull LayoutPdpPosterBinding layoutPoster, @NonNull FFbExpandableCollapseCell productDetailFreeShippingAndReturnHeader, @NonNull Button productDetailsEmailBtn, @NonNull Button productDetailsPhoneBtn, @NonNull RecyclerView rvBottomSheet, @NonNull FFbExpandableCollapseCell sizeFitHeader, @NonNull ImageView transitionPlaceholderView, @NonNull TextView tvSlidingPanelTitle) {
        this.rootView = rootView;
        this.bottomSheet = bottomSheet;
        this.bottomSheetContainer = bottomSheetContainer;
        this.composeViewPdp = composeViewPdp;
        this.compositionCareHeader = compositionCareHeader;
        this.descriptionHeader = descriptionHeader;
        this.designerDetails = designerDetails;
        this.globalObservableScrollView = globalObservableScrollView;
        this.ivCover = ivCover;
        this.layoutPoster = layoutPoster;
        this.productDetailFreeShippingAndReturnHeader = productDetailFreeShippingAndReturnHeader;
        this.productDetailsEmailBtn = productDetailsEmailBtn;
        this.productDetailsPhoneBtn = productDetailsPhoneBtn;
        this.rvBottomSheet = rvBottomSheet;
        this.sizeFitHeader = sizeFitHeader;
        this.transitionPlaceholderView = transitionPlaceholderView;
        this.tvSlidingPanelTitle = tvSlidingPanelTitle;
    }

    /**
     * Returns the FrameLayout type rather than View, so callers need no cast.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root's layout parameters from the layout are not resolved against any
     * container.
     */
    @NonNull
    public static FragmentProductBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must not be null, because it is used for addView.
     */
    @NonNull
    public static FragmentProductBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout inflater is never asked to attach; parent only supplies layout parameters
        // here.
        View root = inflater.inflate(R.layout.fragment_product, parent, false);
        if (attachToParent) {
            // Attaching is done by hand after inflation, and only when asked.
            parent.addView(root);
        }
        // Every inflate path ends in bind, so the same checks hold however the binding is made.
        return bind(root);
    }

    /**
     * Looks up each view in a fixed order and throws on the first missing id, so the error names
     * only the earliest missing view.
     */
    @NonNull
    public static FragmentProductBinding bind(@NonNull View rootView) {
        LinearLayout bottomSheet = rootView.findViewById(R.id.bottom_sheet);
        if (bottomSheet == null) {
            // The message carries the full resource name of the missing id, found through the
            // root's resources.
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.bottom_sheet)));
        }
        View bottomSheetContainer = rootView.findViewById(R.id.bottom_sheet_container);
        if (bottomSheetContainer == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.bottom_sheet_container)));
        }
        ComposeView composeViewPdp = rootView.findViewById(R.id.compose_view_pdp);
        if (composeViewPdp == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.compose_view_pdp)));
        }
        FFbExpandableCollapseCell compositionCareHeader = rootView.findViewById(R.id.compositionCareHeader);
        if (compositionCareHeader == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.compositionCareHeader)));
        }
        FFbExpandableCollapseCell descriptionHeader = rootView.findViewById(R.id.descriptionHeader);
        if (descriptionHeader == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.descriptionHeader)));
        }
        FFbExpandableCollapseCell designerDetails = rootView.findViewById(R.id.designerDetails);
        if (designerDetails == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.designerDetails)));
        }
        GlobalObservableScrollView globalObservableScrollView = rootView.findViewById(R.id.globalObservableScrollView);
        if (globalObservableScrollView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.globalObservableScrollView)));
        }
        ImageView ivCover = rootView.findViewById(R.id.iv_cover);
        if (ivCover == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.iv_cover)));
        }
        // Found as a plain View and turned into a LayoutPdpPosterBinding only when the instance is
        // built below.
        View layoutPoster = rootView.findViewById(R.id.layout_poster);
        if (layoutPoster == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.layout_poster)));
        }
        FFbExpandableCollapseCell productDetailFreeShippingAndReturnHeader = rootView.findViewById(R.id.productDetailFreeShippingAndReturnHeader);
        if (productDetailFreeShippingAndReturnHeader == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.productDetailFreeShippingAndReturnHeader)));
        }
        Button productDetailsEmailBtn = rootView.findViewById(R.id.productDetailsEmailBtn);
        if (productDetailsEmailBtn == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.productDetailsEmailBtn)));
        }
        Button productDetailsPhoneBtn = rootView.findViewById(R.id.productDetailsPhoneBtn);
        if (productDetailsPhoneBtn == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.productDetailsPhoneBtn)));
        }
        RecyclerView rvBottomSheet = rootView.findViewById(R.id.rv_bottom_sheet);
        if (rvBottomSheet == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.rv_bottom_sheet)));
        }
        FFbExpandableCollapseCell sizeFitHeader = rootView.findViewById(R.id.sizeFitHeader);
        if (sizeFitHeader == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.sizeFitHeader)));
        }
        ImageView transitionPlaceholderView = rootView.findViewById(R.id.transitionPlaceholderView);
        if (transitionPlaceholderView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.transitionPlaceholderView)));
        }
        TextView tvSlidingPanelTitle = rootView.findViewById(R.id.tv_sliding_panel_title);
        if (tvSlidingPanelTitle == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.tv_sliding_panel_title)));
        }
        // The root is cast to FrameLayout last, so a root of another type throws
        // ClassCastException only after all lookups pass.
        return new FragmentProductBinding((FrameLayout) rootView, bottomSheet, bottomSheetContainer, composeViewPdp, compositionCareHeader, descriptionHeader, designerDetails, globalObservableScrollView, ivCover, LayoutPdpPosterBinding.bind(layoutPoster), productDetailFreeShippingAndReturnHeader, productDetailsEmailBtn, productDetailsPhoneBtn, rvBottomSheet, sizeFitHeader, transitionPlaceholderView, tvSlidingPanelTitle);
    }
}
