/*
 * Binds the view_empty_order_list layout: a box image, the empty-list text, a text container and a
 * login button under a LinearLayout root. Both inflate overloads end in bind, which looks each
 * view up in order and throws with the name of the first one it cannot find.
 */
package com.raldeno.orderslice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldeno.orderslice.R;

/** Holds the views of view_empty_order_list. */
public final class ViewEmptyOrderListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBox;

  @NonNull
  public final TextView tvEmptyList;

  @NonNull
  public final LinearLayout splTextContainer;

  @NonNull
  public final Button btnLogin;

  private ViewEmptyOrderListBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBox, @NonNull TextView tvEmptyList, @NonNull LinearLayout splTextContainer, @NonNull Button btnLogin) {
    this.rootView = rootView;
    this.ivBox = ivBox;
    this.tvEmptyList = tvEmptyList;
    this.splTextContainer = splTextContainer;
    this.btnLogin = btnLogin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEmptyOrderListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is neither attached nor given layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEmptyOrderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach off and adds the root by hand afterwards, so the parent still supplies
    // layout params; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.view_empty_order_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEmptyOrderListBinding bind(@NonNull View rootView) {
    int id;
    // The checks run in the order iv_box, tv_empty_list, spl_text_container, btn_login. id holds
    // the view being looked up, so the message names the first one missing.
    missingId: {
      id = R.id.iv_box;
      ImageView ivBox = ViewBindings.findChildViewById(rootView, id);
      if (ivBox == null) {
        break missingId;
      }

      id = R.id.tv_empty_list;
      TextView tvEmptyList = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyList == null) {
        break missingId;
      }

      id = R.id.spl_text_container;
      LinearLayout splTextContainer = ViewBindings.findChildViewById(rootView, id);
      if (splTextContainer == null) {
        break missingId;
      }

      id = R.id.btn_login;
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws; the four views found are kept as
      // public fields.
      return new ViewEmptyOrderListBinding((LinearLayout) rootView, ivBox, tvEmptyList, splTextContainer, btnLogin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName turns the numeric id into its package:type/name form for the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
