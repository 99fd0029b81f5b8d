/*
 * Binds the merge layout view_expandable, whose header, title, icon and content container are
 * placed straight into a caller's parent. inflate adds the merged children to that parent and then
 * binds the parent itself. bind finds the four children in order and throws, with the resource
 * name, on the first one missing.
 */
package com.raldeno.pandakit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldeno.pandakit.R;

/** Binding for the merge layout view_expandable, inflated into its parent. */
public final class ViewExpandableBinding implements ViewBinding {
  /**
   * This is the parent passed to inflate, since a merge layout has no root view of its own.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final FrameLayout flContainer;

  private ViewExpandableBinding(@NonNull View rootView, @NonNull LinearLayout header,
      @NonNull TextView title, @NonNull ImageView icon, @NonNull FrameLayout flContainer) {
    this.rootView = rootView;
    this.header = header;
    this.title = title;
    this.icon = icon;
    this.flContainer = flContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewExpandableBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A merge layout can only be inflated into a parent; with a parent given, this call adds its
    // children straight to that parent.
    inflater.inflate(R.layout.view_expandable, parent);
    // Binds the parent, because the merged views are now its children.
    return bind(parent);
  }

  @NonNull
  public static ViewExpandableBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id naming the view that was not found.
    missingId: {
      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.fl_container;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      // The root is kept uncast, so parent can be any view type.
      return new ViewExpandableBinding(rootView, header, title, icon, flContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
