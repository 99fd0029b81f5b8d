/*
 * Pager page showing one image. newInstance stores the Image as a Serializable argument, and
 * onCreateView builds a full-size ImageView in code and loads the image URL into it with Glide.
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

import com.bumptech.glide.Glide;
import com.raldeno.sdk.models.common.Image;

/**
 * A pager page that shows one image, scaled to fill the page.
 */
public class SimpleImageViewFragment extends Fragment {

    private static final String ARG_IMAGE = "ARG_IMAGE";

    public static SimpleImageViewFragment newInstance(Image image) {
        SimpleImageViewFragment fragment = new SimpleImageViewFragment();
        Bundle args = new Bundle();
        // Stored in the arguments, so the image comes back when the fragment is recreated.
        args.putSerializable(ARG_IMAGE, image);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ImageView imageView = new ImageView(inflater.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // CENTER_CROP fills the page while keeping the aspect ratio and trims whatever overflows.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Image image = getArguments() != null ? (Image) getArguments().getSerializable(ARG_IMAGE) : null;
        // With no arguments or no image, the page stays blank.
        if (image != null) {
            // Glide.with(imageView) ties the request to the lifecycle of the view's host.
            Glide.with(imageView).load(image.getUrl()).into(imageView);
        }
        return imageView;
    }
}
