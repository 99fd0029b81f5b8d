/*
 * Binds a header made of a description text and a title text, inflated directly into a given
 * parent that becomes the binding's root. inflate checks parent for null, adds
 * R.layout.kol_header's views to it and calls bind. bind throws naming tv_desc or tv_title,
 * whichever is first found missing.
 */
package com.raldeno.campaign.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldeno.campaign.R;

import java.util.Objects;

public final class KolHeaderBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView descText;

  @NonNull
  public final TextView titleText;

  public KolHeaderBinding(@NonNull View rootView, @NonNull TextView descText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.descText = descText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static KolHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    // Attaching to parent is what lets bind on the next line find tv_desc and tv_title under
    // parent.
    inflater.inflate(R.layout.kol_header, parent);
    return bind(parent);
  }

  @NonNull
  public static KolHeaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.tv_desc;
      TextView descText = ViewBindings.findChildViewById(rootView, id);
      if (descText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // rootView is kept as the view given, with no cast, so getRoot returns whatever bind
      // received.
      return new KolHeaderBinding(rootView, descText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
