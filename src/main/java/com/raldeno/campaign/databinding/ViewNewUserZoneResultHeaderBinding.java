/*
 * Maps the result header layout onto typed fields, including two custom banner views and a custom
 * gift card view from the new user zone views package. The inflate overloads create the layout and
 * hand it to bind, and bind can also be called on any root inflated from the same layout
 * elsewhere. bind verifies each child in declaration order before constructing the binding, so a
 * binding instance always carries all of its views. The first absent one aborts with an exception
 * naming it.
 */
package com.raldeno.campaign.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.raldeno.campaign.R;
import com.raldeno.campaign.newuserzone.views.NewUserZoneBannerView;
import com.raldeno.campaign.newuserzone.views.NewUserZoneGiftCard;

public final class ViewNewUserZoneResultHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bannersLayout;

  @NonNull
  public final LinearLayout raldenoTitleLayout;

  @NonNull
  public final ImageView ffLogoImageView;

  /**
   * Typed as the custom NewUserZoneGiftCard. The generic findViewById result is cast to this class
   * on assignment in bind, so a different view class under gift_card throws ClassCastException
   * there.
   */
  @NonNull
  public final NewUserZoneGiftCard giftCard;

  /**
   * Both banners share one type and are told apart only by their ids, left_banner_view and
   * right_banner_view.
   */
  @NonNull
  public final NewUserZoneBannerView leftBannerView;

  @NonNull
  public final NewUserZoneBannerView rightBannerView;

  /**
   * specHeader is the root view itself, the same object as rootView and getRoot.
   */
  @NonNull
  public final ConstraintLayout specHeader;

  @NonNull
  public final ImageView typeImageView;

  private ViewNewUserZoneResultHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bannersLayout, @NonNull LinearLayout raldenoTitleLayout,
      @NonNull ImageView ffLogoImageView, @NonNull NewUserZoneGiftCard giftCard,
      @NonNull NewUserZoneBannerView leftBannerView,
      @NonNull NewUserZoneBannerView rightBannerView, @NonNull ConstraintLayout specHeader,
      @NonNull ImageView typeImageView) {
    this.rootView = rootView;
    this.bannersLayout = bannersLayout;
    this.raldenoTitleLayout = raldenoTitleLayout;
    this.ffLogoImageView = ffLogoImageView;
    this.giftCard = giftCard;
    this.leftBannerView = leftBannerView;
    this.rightBannerView = rightBannerView;
    this.specHeader = specHeader;
    this.typeImageView = typeImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNewUserZoneResultHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the header is inflated with no container layout parameters and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNewUserZoneResultHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false here regardless of the flag. The flag is honored by addView below, which
    // requires a non-null parent when it is true.
    View root = inflater.inflate(R.layout.view_new_user_zone_result_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNewUserZoneResultHeaderBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing id is reported below.
    int id;
    // Breaking out of this block goes straight to the error path. For example, if
    // right_banner_view is missing while the five earlier lookups succeed, id holds
    // R.id.right_banner_view and type_image_view is never searched.
    missingId: {
      id = R.id.banners_layout;
      LinearLayout bannersLayout = rootView.findViewById(id);
      if (bannersLayout == null) {
        break missingId;
      }

      id = R.id.raldeno_title_layout;
      LinearLayout raldenoTitleLayout = rootView.findViewById(id);
      if (raldenoTitleLayout == null) {
        break missingId;
      }

      id = R.id.ff_logo_image_view;
      ImageView ffLogoImageView = rootView.findViewById(id);
      if (ffLogoImageView == null) {
        break missingId;
      }

      id = R.id.gift_card;
      NewUserZoneGiftCard giftCard = rootView.findViewById(id);
      if (giftCard == null) {
        break missingId;
      }

      id = R.id.left_banner_view;
      NewUserZoneBannerView leftBannerView = rootView.findViewById(id);
      if (leftBannerView == null) {
        break missingId;
      }

      id = R.id.right_banner_view;
      NewUserZoneBannerView rightBannerView = rootView.findViewById(id);
      if (rightBannerView == null) {
        break missingId;
      }

      // The root is cast here without any lookup. Because this comes after the six id checks, a
      // root that is not a ConstraintLayout still has those checks run first.
      ConstraintLayout specHeader = (ConstraintLayout) rootView;

      id = R.id.type_image_view;
      ImageView typeImageView = rootView.findViewById(id);
      if (typeImageView == null) {
        break missingId;
      }

      return new ViewNewUserZoneResultHeaderBinding((ConstraintLayout) rootView, bannersLayout,
          raldenoTitleLayout, ffLogoImageView, giftCard, leftBannerView, rightBannerView,
          specHeader, typeImageView);
    }
    // The resource name gives a readable form of the failing id for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
