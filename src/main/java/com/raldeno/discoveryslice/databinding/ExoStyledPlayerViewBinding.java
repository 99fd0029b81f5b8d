/*
 * Binds the exo_styled_player_view layout, whose views are inflated directly into a
 * caller-supplied parent, to nine typed child references plus that parent as root. inflate adds
 * the layout to the parent and hands the parent to bind, which looks up each required child by id
 * in a fixed order and throws on the first one that is absent. The binding has no root of its own:
 * root is whatever container the views were added to, typed only as View.
 */
package com.raldeno.discoveryslice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldeno.discoveryslice.R;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.SubtitleView;

public final class ExoStyledPlayerViewBinding implements ViewBinding {
    @androidx.annotation.NonNull
    public final View root;

    @androidx.annotation.NonNull
    public final FrameLayout adOverlay;

    @androidx.annotation.NonNull
    public final ImageView artwork;

    @androidx.annotation.NonNull
    public final ProgressBar buffering;

    @androidx.annotation.NonNull
    public final AspectRatioFrameLayout contentFrame;

    @androidx.annotation.NonNull
    public final View controllerPlaceholder;

    @androidx.annotation.NonNull
    public final TextView errorMessage;

    @androidx.annotation.NonNull
    public final FrameLayout overlay;

    @androidx.annotation.NonNull
    public final View shutter;

    @androidx.annotation.NonNull
    public final SubtitleView subtitles;

    public ExoStyledPlayerViewBinding(@androidx.annotation.NonNull View root,
            @androidx.annotation.NonNull FrameLayout adOverlay,
            @androidx.annotation.NonNull ImageView artwork,
            @androidx.annotation.NonNull ProgressBar buffering,
            @androidx.annotation.NonNull AspectRatioFrameLayout contentFrame,
            @androidx.annotation.NonNull View controllerPlaceholder,
            @androidx.annotation.NonNull TextView errorMessage,
            @androidx.annotation.NonNull FrameLayout overlay,
            @androidx.annotation.NonNull View shutter,
            @androidx.annotation.NonNull SubtitleView subtitles) {
        this.root = root;
        this.adOverlay = adOverlay;
        this.artwork = artwork;
        this.buffering = buffering;
        this.contentFrame = contentFrame;
        this.controllerPlaceholder = controllerPlaceholder;
        this.errorMessage = errorMessage;
        this.overlay = overlay;
        this.shutter = shutter;
        this.subtitles = subtitles;
    }

    @Override
    @androidx.annotation.NonNull
    public View getRoot() {
        return root;
    }

    @androidx.annotation.NonNull
    public static ExoStyledPlayerViewBinding inflate(
            @androidx.annotation.NonNull LayoutInflater inflater,
            @androidx.annotation.NonNull ViewGroup parent) {
        // The NonNull annotation is not enforced at run time, so a null parent is rejected here
        // with the argument's name rather than failing deeper inside the inflater.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the inflated views to parent, so this overload has no
        // attach flag and no separate addView step.
        inflater.inflate(R.layout.exo_styled_player_view, parent);
        // Lookups run against parent, which now holds the inflated views; parent also becomes the
        // binding's root.
        return bind(parent);
    }

    @androidx.annotation.NonNull
    public static ExoStyledPlayerViewBinding bind(@androidx.annotation.NonNull View rootView) {

        int id;
        // Each lookup writes its id before searching, so a break jumps past the return with id
        // still naming the missing view. The order is exo_ad_overlay, exo_artwork and so on down
        // to exo_subtitles, and later ids are not checked once one fails.
        missingId:
        {
            id = R.id.exo_ad_overlay;
            FrameLayout adOverlay = ViewBindings.findChildViewById(rootView, id);
            if (adOverlay == null) {
                break missingId;
            }

            id = R.id.exo_artwork;
            ImageView artwork = ViewBindings.findChildViewById(rootView, id);
            if (artwork == null) {
                break missingId;
            }

            id = R.id.exo_buffering;
            ProgressBar buffering = ViewBindings.findChildViewById(rootView, id);
            if (buffering == null) {
                break missingId;
            }

            id = R.id.exo_content_frame;
            AspectRatioFrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
            if (contentFrame == null) {
                break missingId;
            }

            id = R.id.exo_controller_placeholder;
            View controllerPlaceholder = ViewBindings.findChildViewById(rootView, id);
            if (controllerPlaceholder == null) {
                break missingId;
            }

            id = R.id.exo_error_message;
            TextView errorMessage = ViewBindings.findChildViewById(rootView, id);
            if (errorMessage == null) {
                break missingId;
            }

            id = R.id.exo_overlay;
            FrameLayout overlay = ViewBindings.findChildViewById(rootView, id);
            if (overlay == null) {
                break missingId;
            }

            id = R.id.exo_shutter;
            View shutter = ViewBindings.findChildViewById(rootView, id);
            if (shutter == null) {
                break missingId;
            }

            id = R.id.exo_subtitles;
            SubtitleView subtitles = ViewBindings.findChildViewById(rootView, id);
            if (subtitles == null) {
                break missingId;
            }

            // rootView is stored without a cast, since root is typed as View here.
            return new ExoStyledPlayerViewBinding(rootView, adOverlay, artwork, buffering,
                    contentFrame, controllerPlaceholder, errorMessage, overlay, shutter, subtitles);
        }
        // getResourceName turns the numeric id into a package:type/entry string, for example one
        // ending in id/exo_shutter when the shutter lookup failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
