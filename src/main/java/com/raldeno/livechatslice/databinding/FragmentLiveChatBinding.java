/*
 * Binds the fragment_live_chat layout, a FrameLayout root with a required LinearLayout under the
 * ID content. bind casts the root once into frameLayout and again for rootView, so both fields
 * refer to the same view. inflate reads the layout and hands its root to bind.
 */
package com.raldeno.livechatslice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldeno.livechatslice.R;

public final class FragmentLiveChatBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final FrameLayout frameLayout;

    /**
     * The parameters take frameLayout before contentLayout, the reverse of the field declaration
     * order, and callers must pass them in this order.
     */
    public FragmentLiveChatBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout frameLayout, @NonNull LinearLayout contentLayout) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.frameLayout = frameLayout;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentLiveChatBinding bind(@NonNull View rootView) {
        // This cast happens before any lookup, so a root that is not a FrameLayout fails with
        // ClassCastException rather than the missing-ID exception.
        FrameLayout frameLayout = (FrameLayout) rootView;

        int id;
        missingId: {
            id = R.id.content;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            return new FragmentLiveChatBinding((FrameLayout) rootView, frameLayout, contentLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static FragmentLiveChatBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentLiveChatBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {

        // With attachToRoot false, parent only supplies layout params. attachToParent true then
        // adds the root manually and needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_live_chat, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

}
