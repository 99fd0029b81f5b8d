/*
 * Binds an icon and a title from a clear-button layout that is inflated straight into a caller's
 * parent, which becomes the root. bind finds iv_clear and then tv_clear_title below that root and
 * stores them as clearIcon and clearTitle. The first id it cannot find is named in a thrown
 * NullPointerException.
 */
package com.raldeno.listingslice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldeno.listingslice.R;

public final class ViewSearchClearButtonBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView clearIcon;

  @NonNull
  public final TextView clearTitle;

  public ViewSearchClearButtonBinding(@NonNull View rootView, @NonNull ImageView clearIcon,
      @NonNull TextView clearTitle) {
    this.rootView = rootView;
    this.clearIcon = clearIcon;
    this.clearTitle = clearTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSearchClearButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Attaching needs a real parent, and @NonNull is not enforced at runtime, so null is rejected
    // here by name.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Once attached, parent holds the inflated views, so the returned view is not kept and bind
    // searches parent.
    inflater.inflate(R.layout.view_search_clear_button, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewSearchClearButtonBinding bind(@NonNull View rootView) {
      // Leaves the block with the id of the first missing view.
      int id;
      missingId: {
          id = R.id.iv_clear;
                ImageView clearIcon = ViewBindings.findChildViewById(rootView, id);
                if (clearIcon == null) {
              break missingId;
          }

          id = R.id.tv_clear_title;
                TextView clearTitle = ViewBindings.findChildViewById(rootView, id);
                if (clearTitle == null) {
              break missingId;
          }

          return new ViewSearchClearButtonBinding(rootView, clearIcon, clearTitle);
      }
      // Example: if the icon is present and there is no title view, id is left at
      // R.id.tv_clear_title and the message names it.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
