/*
 * Gives typed access to the promotion list item: a LinearLayout root holding alias, intro and link
 * text views. inflate inflates the layout and delegates to bind. bind resolves the three children
 * in a fixed order and throws a NullPointerException naming the first missing id. The binding
 * keeps only references and does not change the views.
 */
package com.raldeno.productslice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldeno.productslice.R;

public final class ListItemPromotionBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final TextView tvPromoAlias;

    @NonNull
    public final TextView tvPromoIntro;

    @NonNull
    public final TextView tvPromoLink;

    public ListItemPromotionBinding(@NonNull LinearLayout root, @NonNull TextView tvPromoAlias,
            @NonNull TextView tvPromoIntro, @NonNull TextView tvPromoLink) {
        this.root = root;
        this.tvPromoAlias = tvPromoAlias;
        this.tvPromoIntro = tvPromoIntro;
        this.tvPromoLink = tvPromoLink;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ListItemPromotionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemPromotionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is handled apart from the inflater call, so the view passed to bind is always
        // the item's own root. A true flag with a null parent fails at addView.
        View root = inflater.inflate(R.layout.list_item_promotion, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemPromotionBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run alias, intro, link. If two are missing, only the first in this order is
        // reported, because each failure breaks out of the block with id still set to that lookup.
        missingId: {
            id = R.id.tv_promo_alias;
            TextView tvPromoAlias = ViewBindings.findChildViewById(rootView, id);
            if (tvPromoAlias == null) {
                break missingId;
            }

            id = R.id.tv_promo_intro;
            TextView tvPromoIntro = ViewBindings.findChildViewById(rootView, id);
            if (tvPromoIntro == null) {
                break missingId;
            }

            id = R.id.tv_promo_link;
            TextView tvPromoLink = ViewBindings.findChildViewById(rootView, id);
            if (tvPromoLink == null) {
                break missingId;
            }

            // This line is reached only when all three text views were found. The root cast throws
            // ClassCastException if the layout root is not a LinearLayout.
            return new ListItemPromotionBinding((LinearLayout) rootView, tvPromoAlias, tvPromoIntro,
                    tvPromoLink);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
