/*
 * Binds a LinearLayout row that holds an ImageView icon and a TextView label. bind finds iv_icon
 * and then tv_search_tag below the root and builds the binding only when both exist. Otherwise it
 * throws a NullPointerException naming the first id it could not find.
 */
package com.raldeno.listingslice.databinding;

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

import com.raldeno.listingslice.R;

public final class ListItemSearchTagBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvSearchTag;

  public ListItemSearchTagBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIcon,
      @NonNull TextView tvSearchTag) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvSearchTag = tvSearchTag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemSearchTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemSearchTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only; addView attaches the row afterwards when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.list_item_search_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemSearchTagBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int iconId;
    missingId: {
      iconId = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, iconId);
      if (ivIcon == null) {
          break missingId;
      }

      // Reusing iconId for the label's id lets the shared error path below report tv_search_tag
      // when only the label is absent.
      iconId = R.id.tv_search_tag;
      TextView tvSearchTag = ViewBindings.findChildViewById(rootView, iconId);
      if (tvSearchTag == null) {
          break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new ListItemSearchTagBinding((LinearLayout) rootView, ivIcon, tvSearchTag);
    }
    String missingId = rootView.getResources().getResourceName(iconId);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
