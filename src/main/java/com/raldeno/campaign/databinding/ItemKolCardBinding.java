/*
 * Binds a KOL card whose views are inflated straight into a caller-supplied parent, so the parent
 * itself becomes the binding's root. inflate adds R.layout.item_kol_card's views under parent and
 * then runs bind on parent. bind finds six views by id, including a KOLImageViewPager and the
 * appkit Button, and throws naming the first one missing. There is no overload without a parent,
 * since the views are placed into one.
 */
package com.raldeno.campaign.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldeno.appkit.ui.views.Button;
import com.raldeno.campaign.R;
import com.raldeno.campaign.newuserzone.views.KOLImageViewPager;

import java.util.Objects;

public final class ItemKolCardBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final Button btnCta;

  @NonNull
  public final ImageView ivProduct;

  @NonNull
  public final TextView tvBrandLabel;

  @NonNull
  public final TextView tvBrandName;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final KOLImageViewPager imagePager;

  public ItemKolCardBinding(@NonNull View rootView, @NonNull Button btnCta,
      @NonNull ImageView ivProduct, @NonNull TextView tvBrandLabel,
      @NonNull TextView tvBrandName, @NonNull TextView tvName,
      @NonNull KOLImageViewPager imagePager) {
    this.rootView = rootView;
    this.btnCta = btnCta;
    this.ivProduct = ivProduct;
    this.tvBrandLabel = tvBrandLabel;
    this.tvBrandName = tvBrandName;
    this.tvName = tvName;
    this.imagePager = imagePager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemKolCardBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with the message parent before inflating, since both inflating into it and
    // binding it need a real ViewGroup.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the inflated views to parent, so bind below searches
    // parent rather than a fresh root, and rootView ends up equal to parent.
    inflater.inflate(R.layout.item_kol_card, parent);
    return bind(parent);
  }

  /**
   * Takes a view that already contains the card's children, such as the parent used by inflate. No
   * cast is applied to the root, so its own type is not checked.
   */
  @NonNull
  public static ItemKolCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_cta;
      Button btnCta = ViewBindings.findChildViewById(rootView, id);
      if (btnCta == null) {
        break missingId;
      }

      id = R.id.iv_product;
      ImageView ivProduct = ViewBindings.findChildViewById(rootView, id);
      if (ivProduct == null) {
        break missingId;
      }

      id = R.id.tv_brand_label;
      TextView tvBrandLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvBrandLabel == null) {
        break missingId;
      }

      id = R.id.tv_brand_name;
      TextView tvBrandName = ViewBindings.findChildViewById(rootView, id);
      if (tvBrandName == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.view_pager;
      KOLImageViewPager imagePager = ViewBindings.findChildViewById(rootView, id);
      if (imagePager == null) {
        break missingId;
      }

      return new ItemKolCardBinding(rootView, btnCta, ivProduct, tvBrandLabel, tvBrandName,
          tvName, imagePager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
