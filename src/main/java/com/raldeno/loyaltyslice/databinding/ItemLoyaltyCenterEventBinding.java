/*
 * Binds item_loyalty_center_event: a LinearLayout with an event image, a title and a description.
 * Both inflate overloads create the tree and route it through bind, which looks for the three
 * views in that order. The first one not found stops the search, and its id's resource name goes
 * into a NullPointerException. Only a holder with every field set is returned.
 */
package com.raldeno.loyaltyslice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldeno.loyaltyslice.R;

/** Holds the views of item_loyalty_center_event. */
public final class ItemLoyaltyCenterEventBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivEvent;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvDescription;

  /**
   * Private; callers go through bind or inflate, so every field has already been checked non-null.
   */
  private ItemLoyaltyCenterEventBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivEvent, @NonNull TextView tvTitle, @NonNull TextView tvDescription) {
    this.rootView = rootView;
    this.ivEvent = ivEvent;
    this.tvTitle = tvTitle;
    this.tvDescription = tvDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLoyaltyCenterEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLoyaltyCenterEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent gives layout params only, and the root is added
    // afterwards when attachToParent is true.
    View root = inflater.inflate(R.layout.item_loyalty_center_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLoyaltyCenterEventBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup so that after a break it names the missing view, e.g. a
    // layout lacking tv_title reports that name even though iv_event was found.
    int id;
    missingId: {
      id = R.id.iv_event;
      ImageView ivEvent = ViewBindings.findChildViewById(rootView, id);
      if (ivEvent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root and throws ClassCastException otherwise.
      return new ItemLoyaltyCenterEventBinding((LinearLayout) rootView, ivEvent, tvTitle, tvDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
