/*
 * Gives typed access to the views of the item_recommendation_brand layout, whose root is a
 * LinearLayout. inflate expands the layout and passes its root to bind. bind looks up four
 * children by ID, takes the root itself for rootLayout, and passes everything to the constructor,
 * which only stores it. Any absent child ends in a NullPointerException naming its ID, so a
 * returned instance always has every field set.
 */
package com.raldeno.accountslice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldeno.accountslice.R;

public final class ItemRecommendationBrandBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout containerInfo;

  @NonNull
  public final ImageView ivRecommendationGoods;

  /**
   * rootLayout is the same object as rootView. It comes from casting the root, not from an ID
   * lookup.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView tvRecommendationBrandName;

  @NonNull
  public final TextView tvRecommendationTitle;

  public ItemRecommendationBrandBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout containerInfo, @NonNull ImageView ivRecommendationGoods,
      @NonNull LinearLayout rootLayout, @NonNull TextView tvRecommendationBrandName,
      @NonNull TextView tvRecommendationTitle) {
    this.rootView = rootView;
    this.containerInfo = containerInfo;
    this.ivRecommendationGoods = ivRecommendationGoods;
    this.rootLayout = rootLayout;
    this.tvRecommendationBrandName = tvRecommendationBrandName;
    this.tvRecommendationTitle = tvRecommendationTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecommendationBrandBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecommendationBrandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent gives the root matching layout params, while attaching is done by hand
    // below. When attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.item_recommendation_brand, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecommendationBrandBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks from this labelled block to the throw below. Since id is assigned
    // right before each lookup, it still names the absent view.
    missingId: {
      id = R.id.container_info;
      ConstraintLayout containerInfo = ViewBindings.findChildViewById(rootView, id);
      if (containerInfo == null) {
        break missingId;
      }

      id = R.id.iv_recommendation_goods;
      ImageView ivRecommendationGoods = ViewBindings.findChildViewById(rootView, id);
      if (ivRecommendationGoods == null) {
        break missingId;
      }

      // This cast sits between the iv_recommendation_goods and tv_recommendation_brand_name
      // lookups. A root that is not a LinearLayout therefore throws ClassCastException here,
      // before the two text views are checked.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.tv_recommendation_brand_name;
      TextView tvRecommendationBrandName = ViewBindings.findChildViewById(rootView, id);
      if (tvRecommendationBrandName == null) {
        break missingId;
      }

      id = R.id.tv_recommendation_title;
      TextView tvRecommendationTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRecommendationTitle == null) {
        break missingId;
      }

      // The root is cast again and stored as rootView, alongside rootLayout, which is the same
      // object.
      return new ItemRecommendationBrandBinding((LinearLayout) rootView, containerInfo,
          ivRecommendationGoods, rootLayout, tvRecommendationBrandName, tvRecommendationTitle);
    }
    // Only the first absent ID in lookup order is named. For example, when both text views are
    // missing, the message ends in id/tv_recommendation_brand_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
