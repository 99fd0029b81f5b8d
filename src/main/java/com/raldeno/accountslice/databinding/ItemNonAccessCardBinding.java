/*
 * Binds item_non_access_card, whose root is a CardView holding a background ConstraintLayout,
 * light and logo images, and three text views. bind takes the card itself as cvAccessCard without
 * an ID lookup. It then resolves the six children in order, returning the binding or throwing a
 * NullPointerException naming the first one missing. inflate creates the tree and delegates to
 * bind; bind alone serves a view already inflated elsewhere.
 */
package com.raldeno.accountslice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.raldeno.accountslice.R;

public final class ItemNonAccessCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * This is the same object as rootView, since bind assigns both from the one cast root.
   */
  @NonNull
  public final CardView cvAccessCard;

  @NonNull
  public final ImageView ivLight;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ConstraintLayout layoutBackground;

  @NonNull
  public final TextView tvCardInfo;

  @NonNull
  public final TextView tvCardLabel;

  @NonNull
  public final TextView tvCardType;

  private ItemNonAccessCardBinding(@NonNull CardView rootView, @NonNull CardView cvAccessCard,
      @NonNull ImageView ivLight, @NonNull ImageView ivLogo,
      @NonNull ConstraintLayout layoutBackground, @NonNull TextView tvCardInfo,
      @NonNull TextView tvCardLabel, @NonNull TextView tvCardType) {
    this.rootView = rootView;
    this.cvAccessCard = cvAccessCard;
    this.ivLight = ivLight;
    this.ivLogo = ivLogo;
    this.layoutBackground = layoutBackground;
    this.tvCardInfo = tvCardInfo;
    this.tvCardLabel = tvCardLabel;
    this.tvCardType = tvCardType;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNonAccessCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the caller must add getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNonAccessCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_non_access_card, parent, false);
    // addView runs before bind, so if bind throws, the parent has already gained the view.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNonAccessCardBinding bind(@NonNull View rootView) {
    // The cast comes before the labelled block, so a root that is not a CardView throws
    // ClassCastException before any child lookup.
    CardView cvAccessCard = (CardView) rootView;

    int id;
    missingId: {
      id = R.id.iv_light;
      ImageView ivLight = (ImageView) rootView.findViewById(id);
      if (ivLight == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = (ImageView) rootView.findViewById(id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.layout_background;
      // layoutBackground is searched by ID inside the card and, unlike cvAccessCard, may be any
      // descendant.
      ConstraintLayout layoutBackground = (ConstraintLayout) rootView.findViewById(id);
      if (layoutBackground == null) {
        break missingId;
      }

      id = R.id.tv_card_info;
      TextView tvCardInfo = (TextView) rootView.findViewById(id);
      if (tvCardInfo == null) {
        break missingId;
      }

      id = R.id.tv_card_label;
      TextView tvCardLabel = (TextView) rootView.findViewById(id);
      if (tvCardLabel == null) {
        break missingId;
      }

      // tv_card_type is looked up last, so it is reported only when all five earlier children are
      // present.
      id = R.id.tv_card_type;
      TextView tvCardType = (TextView) rootView.findViewById(id);
      if (tvCardType == null) {
        break missingId;
      }

      return new ItemNonAccessCardBinding((CardView) rootView, cvAccessCard, ivLight, ivLogo,
          layoutBackground, tvCardInfo, tvCardLabel, tvCardType);
    }
    // The message carries the full resource name of the failing ID, such as the one for iv_logo
    // when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
