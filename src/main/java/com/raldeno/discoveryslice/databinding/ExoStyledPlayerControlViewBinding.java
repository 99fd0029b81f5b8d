/*
 * Holds typed references to the LinearLayout root of the exo_styled_player_control_view layout and
 * its DefaultTimeBar child, which is found by the exo_progress id. Both inflate overloads end in
 * bind, which does the one lookup and either returns a filled binding or throws; callers can also
 * call bind directly on a view they inflated themselves.
 */
package com.raldeno.discoveryslice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldeno.discoveryslice.R;
import com.google.android.exoplayer2.ui.DefaultTimeBar;

public final class ExoStyledPlayerControlViewBinding implements ViewBinding {
    @androidx.annotation.NonNull
    public final LinearLayout root;

    @androidx.annotation.NonNull
    public final DefaultTimeBar timeBar;

    public ExoStyledPlayerControlViewBinding(@androidx.annotation.NonNull LinearLayout root,
            @androidx.annotation.NonNull DefaultTimeBar timeBar) {
        this.root = root;
        this.timeBar = timeBar;
    }

    @Override
    @androidx.annotation.NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @androidx.annotation.NonNull
    public static ExoStyledPlayerControlViewBinding inflate(
            @androidx.annotation.NonNull LayoutInflater inflater) {
        // Passing no parent leaves the inflated root detached, and its XML layout params are not
        // resolved against any container.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static ExoStyledPlayerControlViewBinding inflate(
            @androidx.annotation.NonNull LayoutInflater inflater,
            @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so inflate returns the layout's own root rather than parent,
        // which bind needs; attaching is then done by hand, and attachToParent true requires a
        // non-null parent.
        View root = inflater.inflate(R.layout.exo_styled_player_control_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static ExoStyledPlayerControlViewBinding bind(@androidx.annotation.NonNull View rootView) {

        int id;
        missingId:
        {
            id = R.id.exo_progress;
            // id is set before the lookup so that a break leaves it naming the view that was not
            // found, and the thrown message carries that resource name.
            DefaultTimeBar timeBar = ViewBindings.findChildViewById(rootView, id);
            if (timeBar == null) {
                break missingId;
            }

            // rootView must be a LinearLayout, otherwise this cast throws ClassCastException.
            return new ExoStyledPlayerControlViewBinding((LinearLayout) rootView, timeBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
