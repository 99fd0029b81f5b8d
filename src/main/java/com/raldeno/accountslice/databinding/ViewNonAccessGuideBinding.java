/*
 * Inflates or wraps the view_non_access_guide layout and exposes its LinearLayout root, an
 * Indicator from the appkit viewpager package, two TextViews and a ViewPager2. Both inflate
 * overloads end in bind, which finds the four children in order and constructs the binding only
 * after all are present, throwing NullPointerException with the resource name of the first missing
 * one.
 */
package com.raldeno.accountslice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.raldeno.accountslice.R;
import com.raldeno.appkit.ui.viewpager.indicator.Indicator;

public final class ViewNonAccessGuideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Indicator indicator;

  @NonNull
  public final TextView tvGuideInfo;

  @NonNull
  public final TextView tvGuideTitle;

  @NonNull
  public final ViewPager2 viewPager;

  private ViewNonAccessGuideBinding(@NonNull LinearLayout rootView, @NonNull Indicator indicator,
      @NonNull TextView tvGuideInfo, @NonNull TextView tvGuideTitle, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.tvGuideInfo = tvGuideInfo;
    this.tvGuideTitle = tvGuideTitle;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNonAccessGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNonAccessGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for LayoutParams during inflation; attaching is a separate addView
    // call, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.view_non_access_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNonAccessGuideBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.indicator;
      Indicator indicator = rootView.findViewById(id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.tv_guide_info;
      TextView tvGuideInfo = rootView.findViewById(id);
      if (tvGuideInfo == null) {
        break missingId;
      }

      id = R.id.tv_guide_title;
      TextView tvGuideTitle = rootView.findViewById(id);
      if (tvGuideTitle == null) {
        break missingId;
      }

      // The card layout uses the same view_pager id name, but findViewById searches only this root
      // and its descendants, so each binding resolves the pager inside its own layout.
      id = R.id.view_pager;
      ViewPager2 viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The root must be a LinearLayout; a different root type throws ClassCastException here.
      return new ViewNonAccessGuideBinding((LinearLayout) rootView, indicator, tvGuideInfo,
          tvGuideTitle, viewPager);
    }
    // id holds whichever lookup broke out of the block; a missing tv_guide_title, for instance,
    // gives a message ending in id/tv_guide_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
