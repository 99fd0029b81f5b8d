/*
 * Binds item_loyalty_center_content, a FrameLayout holding one TextView. inflate builds the tree,
 * optionally adds it to a parent and passes it to bind. bind requires the text view and throws a
 * NullPointerException with its resource name if it is absent.
 */
package com.raldeno.loyaltyslice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldeno.loyaltyslice.R;

/** Holds the views of item_loyalty_center_content. */
public final class ItemLoyaltyCenterContentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView text;

  private ItemLoyaltyCenterContentBinding(@NonNull FrameLayout rootView, @NonNull TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLoyaltyCenterContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLoyaltyCenterContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attachToParent decides separately whether the
    // root is added to it.
    View root = inflater.inflate(R.layout.item_loyalty_center_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLoyaltyCenterContentBinding bind(@NonNull View rootView) {
    // The lookup searches only below the root; the cast then requires a FrameLayout root and
    // throws ClassCastException for any other type.
    int id;
    missingId: {
      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new ItemLoyaltyCenterContentBinding((FrameLayout) rootView, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
