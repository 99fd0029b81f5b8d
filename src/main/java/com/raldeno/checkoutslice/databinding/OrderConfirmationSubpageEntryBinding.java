/*
 * Binds the order_confirmation_subpage_entry layout. inflate builds the view tree and hands it to
 * bind, which finds the icon, subtitle and title under the ConstraintLayout root and keeps them in
 * final fields. A missing child makes bind throw instead of returning a partial binding.
 */
package com.raldeno.checkoutslice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldeno.appkit.ui.views.DrawableTextView;
import com.raldeno.checkoutslice.R;

public final class OrderConfirmationSubpageEntryBinding implements ViewBinding {

  @NonNull public final ConstraintLayout rootView;

  @NonNull public final ImageView entryIcon;

  @NonNull public final TextView subtitle;

  @NonNull public final DrawableTextView title;

  public OrderConfirmationSubpageEntryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView entryIcon, @NonNull TextView subtitle, @NonNull DrawableTextView title) {
    this.rootView = rootView;
    this.entryIcon = entryIcon;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderConfirmationSubpageEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderConfirmationSubpageEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root layout params sized for that
    // parent; attaching, if requested, happens in a separate step.
    View root = inflater.inflate(R.layout.order_confirmation_subpage_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderConfirmationSubpageEntryBinding bind(@NonNull View rootView) {
    // id always holds the ID of the latest lookup, so a break out of the labeled block reports the
    // view that was not found. For example, if tv_subtitle is absent, the icon lookup passes, id
    // is R.id.tv_subtitle at the break, and that name goes into the exception.
    int id;
    missingId: {
      id = R.id.iv_child_entry_ic;
      ImageView entryIcon = ViewBindings.findChildViewById(rootView, id);
      if (entryIcon == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      DrawableTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed. The cast assumes the layout root is a
      // ConstraintLayout and throws ClassCastException otherwise.
      return new OrderConfirmationSubpageEntryBinding((ConstraintLayout) rootView, entryIcon,
          subtitle, title);
    }
    // getResourceName turns the integer ID into its full package:type/entry name, so the
    // NullPointerException message names the view in readable form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
