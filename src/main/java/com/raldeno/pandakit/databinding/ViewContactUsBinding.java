/*
 * Binds view_contact_us, whose content is inflated straight into a caller-supplied parent rather
 * than under a root of its own. The only inflate overload requires that parent, adds the layout's
 * views to it, and then runs bind on the parent itself, so getRoot returns the parent. bind
 * resolves seven views in a fixed order, from the barrier through the contact entries. It throws a
 * NullPointerException naming the first id it cannot find.
 */
package com.raldeno.pandakit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldeno.appkit.ui.views.DrawableTextView;
import com.raldeno.pandakit.R;

@SuppressWarnings("all")
public final class ViewContactUsBinding implements ViewBinding {
  /**
   * Typed as plain View because the root is whatever view was passed to bind, which after inflate
   * is the caller's parent.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final Barrier barrierTvs;

  @NonNull
  public final DrawableTextView tvCall;

  @NonNull
  public final TextView tvContactUs;

  @NonNull
  public final TextView tvCustomServiceTime;

  @NonNull
  public final DrawableTextView tvEmail;

  @NonNull
  public final DrawableTextView tvLivechat;

  @NonNull
  public final DrawableTextView tvWechat;

  public ViewContactUsBinding(@NonNull View rootView, @NonNull Barrier barrierTvs,
      @NonNull DrawableTextView tvCall, @NonNull TextView tvContactUs,
      @NonNull TextView tvCustomServiceTime, @NonNull DrawableTextView tvEmail,
      @NonNull DrawableTextView tvLivechat, @NonNull DrawableTextView tvWechat) {
    this.rootView = rootView;
    this.barrierTvs = barrierTvs;
    this.tvCall = tvCall;
    this.tvContactUs = tvContactUs;
    this.tvCustomServiceTime = tvCustomServiceTime;
    this.tvEmail = tvEmail;
    this.tvLivechat = tvLivechat;
    this.tvWechat = tvWechat;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewContactUsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected up front with a NullPointerException whose message is parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }

    // The two-argument inflate attaches to parent, so the layout's views land inside parent and
    // parent is what bind searches.
    inflater.inflate(R.layout.view_contact_us, parent);
    return bind(parent);
  }

  /**
   * No cast is made on rootView, so any View type is accepted as long as all seven ids are found
   * under it.
   */
  @NonNull
  public static ViewContactUsBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the resource id that was not found.
    int id;
    missingId: {
      id = R.id.barrier_tvs;
      Barrier barrierTvs = ViewBindings.findChildViewById(rootView, id);
      if (barrierTvs == null) {
        break missingId;
      }

      id = R.id.tv_call;
      DrawableTextView tvCall = ViewBindings.findChildViewById(rootView, id);
      if (tvCall == null) {
        break missingId;
      }

      id = R.id.tv_contact_us;
      TextView tvContactUs = ViewBindings.findChildViewById(rootView, id);
      if (tvContactUs == null) {
        break missingId;
      }

      id = R.id.tv_custom_service_time;
      TextView tvCustomServiceTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomServiceTime == null) {
        break missingId;
      }

      id = R.id.tv_email;
      DrawableTextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tv_livechat;
      DrawableTextView tvLivechat = ViewBindings.findChildViewById(rootView, id);
      if (tvLivechat == null) {
        break missingId;
      }

      id = R.id.tv_wechat;
      DrawableTextView tvWechat = ViewBindings.findChildViewById(rootView, id);
      if (tvWechat == null) {
        break missingId;
      }

      return new ViewContactUsBinding(rootView, barrierTvs, tvCall, tvContactUs,
          tvCustomServiceTime, tvEmail, tvLivechat, tvWechat);
    }
    // Example: if barrier_tvs and tv_call are found but tv_contact_us is not, id is
    // R.id.tv_contact_us here and the last four ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
