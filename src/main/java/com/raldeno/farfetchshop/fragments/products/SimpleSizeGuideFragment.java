/*
 * Builds one page of a size guide pager in code, with no layout file. newInstance puts the guide
 * into the fragment arguments, and onCreateView reads it back to fill a vertical scroll view with
 * the guide's description text followed by its picture. Nothing is kept in fields. The arguments
 * are the only state, so the page can be rebuilt from them when the fragment is recreated.
 */
package com.raldeno.farfetchshop.fragments.products;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.raldeno.farfetchshop.utils.helpers.SizeGuideHelper;

/**
 * A pager page for one size guide: its description above its measurement image.
 */
public class SimpleSizeGuideFragment extends Fragment {

    private static final String ARG_SIZE_GUIDE = "ARG_SIZE_GUIDE";

    public static SimpleSizeGuideFragment newInstance(SizeGuideHelper.SizeGuide sizeGuide) {
        SimpleSizeGuideFragment fragment = new SimpleSizeGuideFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_SIZE_GUIDE, sizeGuide);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A ScrollView takes a single child, so the text and the image go into one vertical
        // LinearLayout inside it.
        ScrollView scrollView = new ScrollView(inflater.getContext());
        LinearLayout content = new LinearLayout(inflater.getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(content);
        SizeGuideHelper.SizeGuide sizeGuide = getArguments() != null
                ? (SizeGuideHelper.SizeGuide) getArguments().getSerializable(ARG_SIZE_GUIDE) : null;
        // Missing arguments or a missing guide leave an empty scrollable page instead of failing.
        if (sizeGuide != null) {
            TextView description = new TextView(inflater.getContext());
            description.setText(sizeGuide.getDescription());
            content.addView(description);
            ImageView image = new ImageView(inflater.getContext());
            // With full width and wrap-content height, adjustViewBounds lets the image take the
            // height that keeps its aspect ratio instead of leaving blank space around it.
            image.setAdjustViewBounds(true);
            image.setImageResource(sizeGuide.getImageResId());
            content.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return scrollView;
    }
}
