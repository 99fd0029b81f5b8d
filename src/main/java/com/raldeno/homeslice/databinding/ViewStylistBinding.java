/*
 * Binds the views of the view_stylist layout to typed fields. inflate adds the layout to a parent
 * and passes that parent to bind. bind looks up each of the seven child views by id in a fixed
 * order, and the first one it cannot find stops the lookup and is reported by its resource name.
 * The private constructor sets every field once, so a binding exists only when all seven views
 * were found.
 */
package com.raldeno.homeslice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldeno.homeslice.R;

/** Holds the views of view_stylist. */
public final class ViewStylistBinding implements ViewBinding {
  /**
   * This is the view given to bind; for inflate it is the parent itself, not a root of the
   * inflated layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View clickArea;

  @NonNull
  public final ImageView ivCard;

  @NonNull
  public final TextView tvContentTitle;

  @NonNull
  public final TextView tvContentSubTitle;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final RecyclerView recyclerView;

  private ViewStylistBinding(@NonNull View rootView, @NonNull TextView tvTitle, @NonNull View clickArea, @NonNull ImageView ivCard, @NonNull TextView tvContentTitle, @NonNull TextView tvContentSubTitle, @NonNull ComposeView composeView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.clickArea = clickArea;
    this.ivCard = ivCard;
    this.tvContentTitle = tvContentTitle;
    this.tvContentSubTitle = tvContentSubTitle;
    this.composeView = composeView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStylistBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // @NonNull is not checked at run time, so a null parent is rejected here before anything is
    // inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, the two-argument inflate attaches the inflated views to parent, so
    // bind can find them as children of parent.
    inflater.inflate(R.layout.view_stylist, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewStylistBinding bind(@NonNull View rootView) {
    // Holds the id tried last, so after a break it names the view that was missing.
    int id;
    // Each failed lookup breaks out of this labelled block to the error path below; only a full
    // pass returns a binding.
    missingId: {
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.click_area;
      View clickArea = ViewBindings.findChildViewById(rootView, id);
      if (clickArea == null) {
        break missingId;
      }

      id = R.id.iv_card;
      ImageView ivCard = ViewBindings.findChildViewById(rootView, id);
      if (ivCard == null) {
        break missingId;
      }

      id = R.id.tv_content_title;
      TextView tvContentTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvContentTitle == null) {
        break missingId;
      }

      id = R.id.tv_content_sub_title;
      TextView tvContentSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvContentSubTitle == null) {
        break missingId;
      }

      id = R.id.compose_view;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new ViewStylistBinding(rootView, tvTitle, clickArea, ivCard, tvContentTitle, tvContentSubTitle, composeView, recyclerView);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
