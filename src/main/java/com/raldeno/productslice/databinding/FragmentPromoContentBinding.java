/*
 * Wraps the promo content layout, a ScrollView root holding one required TextView, so callers get
 * a typed reference instead of repeated lookups. Both inflate overloads end in bind, which checks
 * that the text view exists and otherwise throws with the resource name of the missing id.
 */
package com.raldeno.productslice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldeno.productslice.R;

public final class FragmentPromoContentBinding implements ViewBinding {
    @NonNull
    public final ScrollView root;

    @NonNull
    public final TextView tvPromoContent;

    public FragmentPromoContentBinding(@NonNull ScrollView root, @NonNull TextView tvPromoContent) {
        this.root = root;
        this.tvPromoContent = tvPromoContent;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return root;
    }

    @NonNull
    public static FragmentPromoContentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPromoContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false here still lets a non-null parent supply layout params, and it makes the
        // inflater return the layout's own root rather than the parent. Attaching is done
        // separately below, so bind always receives the ScrollView.
        View root = inflater.inflate(R.layout.fragment_promo_content, parent, false);
        if (attachToParent) {
            // A true attachToParent needs a non-null parent, because this call dereferences it.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPromoContentBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.tv_promo_content;
            TextView tvPromoContent = ViewBindings.findChildViewById(rootView, id);
            if (tvPromoContent == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout root is not a ScrollView.
            return new FragmentPromoContentBinding((ScrollView) rootView, tvPromoContent);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
