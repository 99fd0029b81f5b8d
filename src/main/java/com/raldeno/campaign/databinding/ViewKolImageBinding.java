/*
 * Binds the view_kol_image layout: a ConstraintLayout root holding an Indicator, a
 * NestedRecycleViewScrollableHost and a ViewPager2, exposed as final fields. inflate builds the
 * view tree and hands its root to bind, and bind alone can wrap a tree inflated elsewhere. Lookups
 * run indicator, rv_container, viewPager, and the first one absent ends the search with a
 * NullPointerException.
 */
package com.raldeno.campaign.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.raldeno.appkit.ui.viewpager.indicator.Indicator;
import com.raldeno.campaign.R;
import com.raldeno.pandakit.ui.NestedRecycleViewScrollableHost;

public final class ViewKolImageBinding implements ViewBinding {

  @NonNull public final ConstraintLayout rootView;

  @NonNull public final Indicator indicator;

  @NonNull public final NestedRecycleViewScrollableHost rvContainer;

  @NonNull public final ViewPager2 viewPager;

  public ViewKolImageBinding(@NonNull ConstraintLayout rootView, @NonNull Indicator indicator,
      @NonNull NestedRecycleViewScrollableHost rvContainer, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.rvContainer = rvContainer;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewKolImageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes get no container to resolve against, and the
    // root stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewKolImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_kol_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewKolImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.indicator;
      // findChildViewById returns null rather than throwing when the id is absent, and that null
      // is what sends control to the error path below.
      Indicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.rv_container;
      NestedRecycleViewScrollableHost rvContainer = ViewBindings.findChildViewById(rootView, id);
      if (rvContainer == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ViewKolImageBinding((ConstraintLayout) rootView, indicator, rvContainer,
          viewPager);
    }
    // Reached only through a break. getResourceName turns the failing int id into its
    // package:type/entry name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
