/*
 * Inflates or wraps the view_non_access_card layout and exposes its ConstraintLayout root, two
 * TextViews and a ViewPager2 as final fields. Both inflate overloads funnel into bind, which
 * resolves each child by id before calling the private constructor, so a binding instance exists
 * only once every child has been found.
 */
package com.raldeno.accountslice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.raldeno.accountslice.R;

public final class ViewNonAccessCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvRules;

  @NonNull
  public final TextView tvWelcome;

  @NonNull
  public final ViewPager2 viewPager;

  private ViewNonAccessCardBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvRules,
      @NonNull TextView tvWelcome, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.tvRules = tvRules;
    this.tvWelcome = tvWelcome;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNonAccessCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNonAccessCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build LayoutParams from the root's layout
    // attributes, but attaching is left false and done by addView below; with attachToParent true
    // the parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.view_non_access_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNonAccessCardBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.tv_rules;
      TextView tvRules = rootView.findViewById(id);
      if (tvRules == null) {
        break missingId;
      }

      id = R.id.tv_welcome;
      TextView tvWelcome = rootView.findViewById(id);
      if (tvWelcome == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type fails
      // here with ClassCastException.
      return new ViewNonAccessCardBinding((ConstraintLayout) rootView, tvRules, tvWelcome,
          viewPager);
    }
    // Reached only through a break, so id still holds the lookup that failed; for example a
    // missing tv_welcome yields a message ending in id/tv_welcome.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
