/*
 * Binds view_new_in: a LinearLayout holding a RecyclerView list and a DrawableTextView title.
 * inflate builds the tree and then binds it. bind looks up R.id.rv_new_list and then
 * R.id.tv_title, stopping at the first one absent.
 */
package com.raldeno.homeslice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldeno.appkit.ui.views.DrawableTextView;
import com.raldeno.homeslice.R;

public final class ViewNewInBinding implements ViewBinding {

  @NonNull public final LinearLayout rootView;

  /**
   * Comes from R.id.rv_new_list. The field name drops the rv prefix.
   */
  @NonNull public final RecyclerView newList;

  @NonNull public final DrawableTextView title;

  public ViewNewInBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView newList,
      @NonNull DrawableTextView title) {
    this.rootView = rootView;
    this.newList = newList;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNewInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNewInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of the inflate call so the view is added to parent only on request,
    // which then requires parent to be non-null.
    View root = inflater.inflate(R.layout.view_new_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNewInBinding bind(@NonNull View rootView) {
    int id;
    // The order of checks decides what gets reported. If rv_new_list is present but tv_title is
    // not, id is R.id.tv_title when the break happens, and that is the name in the exception.
    missingId: {
      id = R.id.rv_new_list;
      RecyclerView newList = ViewBindings.findChildViewById(rootView, id);
      if (newList == null) {
        break missingId;
      }

      id = R.id.tv_title;
      DrawableTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Both children exist here. The cast throws ClassCastException if the layout root is not a
      // LinearLayout.
      return new ViewNewInBinding((LinearLayout) rootView, newList, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
