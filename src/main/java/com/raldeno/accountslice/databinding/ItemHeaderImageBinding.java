/*
 * Binds item_header_image, a LinearLayout wrapping a single ImageView with the ID country_image.
 * inflate builds the tree detached, adds it to the parent only when asked, and hands it to bind,
 * which fetches the image or throws a NullPointerException naming its ID.
 */
package com.raldeno.accountslice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.raldeno.accountslice.R;

public final class ItemHeaderImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView countryImage;

  private ItemHeaderImageBinding(@NonNull LinearLayout rootView, @NonNull ImageView countryImage) {
    this.rootView = rootView;
    this.countryImage = countryImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHeaderImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes are not applied as LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHeaderImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_header_image, parent, false);
    // A true flag with a null parent throws a NullPointerException here, before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHeaderImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.country_image;
      // A view with this ID but of another type throws ClassCastException rather than reaching the
      // missing-view message.
      ImageView countryImage = (ImageView) rootView.findViewById(id);
      if (countryImage == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new ItemHeaderImageBinding((LinearLayout) rootView, countryImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
