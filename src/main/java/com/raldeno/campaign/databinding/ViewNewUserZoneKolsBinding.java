/*
 * Wraps the new user zone kols section: three LinearLayouts, a DrawableTextView and a TextView,
 * all found under the parent the layout was inflated into. inflate attaches the content to parent
 * and binds against parent. bind can also be called on an existing container that already holds
 * these children. Each required id is checked in turn, and the first one not found aborts with a
 * NullPointerException carrying its resource name.
 */
package com.raldeno.campaign.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldeno.appkit.ui.views.DrawableTextView;
import com.raldeno.campaign.R;

import java.util.Objects;

public final class ViewNewUserZoneKolsBinding implements ViewBinding {

  @NonNull public final View rootView;

  @NonNull public final LinearLayout llIcon;

  @NonNull public final LinearLayout llKol;

  @NonNull public final LinearLayout llKolBottom;

  @NonNull public final DrawableTextView tvKolCta;

  @NonNull public final TextView tvKolTitle;

  public ViewNewUserZoneKolsBinding(@NonNull View rootView, @NonNull LinearLayout llIcon,
      @NonNull LinearLayout llKol, @NonNull LinearLayout llKolBottom,
      @NonNull DrawableTextView tvKolCta, @NonNull TextView tvKolTitle) {
    this.rootView = rootView;
    this.llIcon = llIcon;
    this.llKol = llKol;
    this.llKolBottom = llKolBottom;
    this.tvKolCta = tvKolCta;
    this.tvKolTitle = tvKolTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNewUserZoneKolsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected before inflating, since the content would have no container and
    // bind needs one to search.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.view_new_user_zone_kols, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewNewUserZoneKolsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ll_icon;
      LinearLayout llIcon = ViewBindings.findChildViewById(rootView, id);
      if (llIcon == null) {
        break missingId;
      }

      id = R.id.ll_kol;
      LinearLayout llKol = ViewBindings.findChildViewById(rootView, id);
      if (llKol == null) {
        break missingId;
      }

      // If ll_kol_bottom is missing, id is R.id.ll_kol_bottom at the break. The error then names
      // it and not the two ids found before it.
      id = R.id.ll_kol_bottom;
      LinearLayout llKolBottom = ViewBindings.findChildViewById(rootView, id);
      if (llKolBottom == null) {
        break missingId;
      }

      id = R.id.tv_kol_cta;
      DrawableTextView tvKolCta = ViewBindings.findChildViewById(rootView, id);
      if (tvKolCta == null) {
        break missingId;
      }

      id = R.id.tv_kol_title;
      TextView tvKolTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvKolTitle == null) {
        break missingId;
      }

      return new ViewNewUserZoneKolsBinding(rootView, llIcon, llKol, llKolBottom, tvKolCta,
          tvKolTitle);
    }
    // Reached only by a break out of the labeled block; otherwise the binding is returned inside
    // the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
