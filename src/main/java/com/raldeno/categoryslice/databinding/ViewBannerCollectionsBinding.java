/*
 * Binds view_banner_collections: a ConstraintLayout holding a ViewPager2 of banners, a page
 * Indicator and two TextSwitchers for title and subtitle. Both inflate overloads end in bind,
 * which finds the four children in a fixed order. The first one missing stops the search and leads
 * to a NullPointerException naming its ID, so a binding is never built with only some of its
 * views.
 */
package com.raldeno.categoryslice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.raldeno.appkit.ui.viewpager.indicator.Indicator;
import com.raldeno.categoryslice.R;

/** Holds the views of view_banner_collections. */
public final class ViewBannerCollectionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewPager2 vpBanner;

  @NonNull
  public final Indicator indicator;

  @NonNull
  public final TextSwitcher titleSwitcher;

  @NonNull
  public final TextSwitcher subtitleSwitcher;

  private ViewBannerCollectionsBinding(@NonNull ConstraintLayout rootView, @NonNull ViewPager2 vpBanner, @NonNull Indicator indicator, @NonNull TextSwitcher titleSwitcher, @NonNull TextSwitcher subtitleSwitcher) {
    this.rootView = rootView;
    this.vpBanner = vpBanner;
    this.indicator = indicator;
    this.titleSwitcher = titleSwitcher;
    this.subtitleSwitcher = subtitleSwitcher;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBannerCollectionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBannerCollectionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only; the branch below attaches, and attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.view_banner_collections, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBannerCollectionsBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block to the throw below; id is set before every
    // lookup, so it always names the view that was not found.
    missingId: {
      id = R.id.vp_banner;
      ViewPager2 vpBanner = ViewBindings.findChildViewById(rootView, id);
      if (vpBanner == null) {
        break missingId;
      }

      // Reached only once the pager was found; the order here decides which ID an error names when
      // several views are missing.
      id = R.id.indicator;
      Indicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.title_switcher;
      TextSwitcher titleSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (titleSwitcher == null) {
        break missingId;
      }

      id = R.id.subtitle_switcher;
      TextSwitcher subtitleSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (subtitleSwitcher == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new ViewBannerCollectionsBinding((ConstraintLayout) rootView, vpBanner, indicator, titleSwitcher, subtitleSwitcher);
    }
    // Turns the numeric ID into its resource name for the message, e.g. the name of
    // subtitle_switcher when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
