/*
 * Looks up the four fixed child views of the list_item_has_query layout (image, title,
 * description, bottom space) and keeps them as typed fields next to the ConstraintLayout root.
 * inflate builds the layout and hands its root to bind, and bind resolves each view by id and
 * either constructs the binding or throws naming the first absent id.
 */
package com.raldeno.bagslice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.raldeno.bagslice.R;

/** Binds list_item_has_query. */
public final class ListItemHasQueryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final TextView tvTipsTitle;

  @NonNull
  public final TextView tvTipsDescription;

  @NonNull
  public final Space bottomSpace;

  private ListItemHasQueryBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivImage, @NonNull TextView tvTipsTitle, @NonNull TextView tvTipsDescription, @NonNull Space bottomSpace) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.tvTipsTitle = tvTipsTitle;
    this.tvTipsDescription = tvTipsDescription;
    this.bottomSpace = bottomSpace;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemHasQueryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemHasQueryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attachToParent false lets the parent supply layout params while
    // the returned view stays the layout root, which bind needs.
    View root = inflater.inflate(R.layout.list_item_has_query, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemHasQueryBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id being looked up, so when a lookup fails and breaks out of this block,
    // the code after it reports exactly that view, and later ids are never tried.
    missingId: {
      id = R.id.iv_image;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.tv_tips_title;
      TextView tvTipsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTipsTitle == null) {
        break missingId;
      }

      id = R.id.tv_tips_description;
      TextView tvTipsDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvTipsDescription == null) {
        break missingId;
      }

      id = R.id.bottom_space;
      Space bottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpace == null) {
        break missingId;
      }

      return new ListItemHasQueryBinding((ConstraintLayout) rootView, ivImage, tvTipsTitle, tvTipsDescription, bottomSpace);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
