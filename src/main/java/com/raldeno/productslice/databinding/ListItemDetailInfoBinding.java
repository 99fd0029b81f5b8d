package com.raldeno.productslice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.raldeno.productslice.R;

/** View binding of list_item_detail_info.xml. */
public final class ListItemDetailInfoBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final TextView btnShowSizeGuide;
    @NonNull
    public final ComposeView composeRecommend;
    @NonNull
    public final ComposeView composeView;
    @NonNull
    public final View layoutDescription;
    @NonNull
    public final View layoutMeasurement;
    @NonNull
    public final View layoutProperties;
    @NonNull
    public final ComposeView mainInfoView;
    @NonNull
    public final RecyclerView rvProperties;
    @NonNull
    public final TextView tvHighlights;
    @NonNull
    public final TextView tvProductDescription;
    @NonNull
    public final TextView tvProductId;

    private ListItemDetailInfoBinding(@NonNull FrameLayout rootView, @NonNull TextView btnShowSizeGuide, @NonNull ComposeView composeRecommend, @NonNull ComposeView composeView, @NonNull View layoutDescription, @NonNull View layoutMeasurement, @NonNull View layoutProperties, @NonNull ComposeView mainInfoView, @NonNull RecyclerView rvProperties, @NonNull TextView tvHighlights, @NonNull TextView tvProductDescription, @NonNull TextView tvProductId) {
        this.rootView = rootView;
        this.btnShowSizeGuide = btnShowSizeGuide;
        this.composeRecommend = composeRecommend;
        this.composeView = composeView;
        this.layoutDescription = layoutDescription;
        this.layoutMeasurement = layoutMeasurement;
        this.layoutProperties = layoutProperties;
        this.mainInfoView = mainInfoView;
        this.rvProperties = rvProperties;
        this.tvHighlights = tvHighlights;
        this.tvProductDescription = tvProductDescription;
        this.tvProductId = tvProductId;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemDetailInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemDetailInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.list_item_detail_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemDetailInfoBinding bind(@NonNull View rootView) {
        TextView btnShowSizeGuide = rootView.findViewById(R.id.btn_show_size_guide);
        if (btnShowSizeGuide == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.btn_show_size_guide)));
        }
        ComposeView composeRecommend = rootView.findViewById(R.id.compose_recommend);
        if (composeRecommend == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.compose_recommend)));
        }
        ComposeView composeView = rootView.findViewById(R.id.compose_view);
        if (composeView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.compose_view)));
        }
        View layoutDescription = rootView.findViewById(R.id.layout_description);
        if (layoutDescription == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.layout_description)));
        }
        View layoutMeasurement = rootView.findViewById(R.id.layout_measurement);
        if (layoutMeasurement == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.layout_measurement)));
        }
        View layoutProperties = rootView.findViewById(R.id.layout_properties);
        if (layoutProperties == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.layout_properties)));
        }
        ComposeView mainInfoView = rootView.findViewById(R.id.main_info_view);
        if (mainInfoView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.main_info_view)));
        }
        RecyclerView rvProperties = rootView.findViewById(R.id.rv_properties);
        if (rvProperties == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.rv_properties)));
        }
        TextView tvHighlights = rootView.findViewById(R.id.tv_highlights);
        if (tvHighlights == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.tv_highlights)));
        }
        TextView tvProductDescription = rootView.findViewById(R.id.tv_product_description);
        if (tvProductDescription == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.tv_product_description)));
        }
        TextView tvProductId = rootView.findViewById(R.id.tv_product_id);
        if (tvProductId == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.tv_product_id)));
        }
        return new ListItemDetailInfoBinding((FrameLayout) rootView, btnShowSizeGuide, composeRecommend, composeView, layoutDescription, layoutMeasurement, layoutProperties, mainInfoView, rvProperties, tvHighlights, tvProductDescription, tvProductId);
    }
}
