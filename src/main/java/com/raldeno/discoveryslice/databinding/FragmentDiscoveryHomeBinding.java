/*
 * Gives typed access to the views of the fragment_discovery_home layout. Under a CoordinatorLayout
 * root it holds a refresh control, an app bar header, a Compose header, a tab layout, a ViewPager2
 * and a Compose mask. inflate builds the layout without attaching it and passes the root to bind.
 * bind looks up the six children in a fixed order and throws on the first one that is missing, so
 * every field of a constructed binding is non-null. The constructor is private, so bind is the
 * only way to get an instance.
 */
package com.raldeno.discoveryslice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.raldeno.appkit.ui.views.RefreshControl;
import com.raldeno.discoveryslice.R;

/** Holds the views of fragment_discovery_home. */
public final class FragmentDiscoveryHomeBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RefreshControl refreshControl;

  @NonNull
  public final AppBarLayout starHeader;

  @NonNull
  public final ComposeView composeHeader;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final ComposeView composeMask;

  private FragmentDiscoveryHomeBinding(@NonNull CoordinatorLayout rootView, @NonNull RefreshControl refreshControl, @NonNull AppBarLayout starHeader, @NonNull ComposeView composeHeader, @NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager, @NonNull ComposeView composeMask) {
    this.rootView = rootView;
    this.refreshControl = refreshControl;
    this.starHeader = starHeader;
    this.composeHeader = composeHeader;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
    this.composeMask = composeMask;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDiscoveryHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout_ attributes give it no LayoutParams, and the view is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDiscoveryHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the root's LayoutParams be built from parent.
    // Attaching, when asked for, happens afterwards through addView. attachToParent true with a
    // null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_discovery_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDiscoveryHomeBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order, and the first null breaks out with id still naming that
    // view. The message therefore reports only the first missing view, even if several are absent.
    missingId: {
      id = R.id.refresh_control;
      // The lookup searches the root's descendants, and the result is typed by assignment. A view
      // with this id but of another class fails with ClassCastException rather than the message
      // below.
      RefreshControl refreshControl = ViewBindings.findChildViewById(rootView, id);
      if (refreshControl == null) {
        break missingId;
      }

      id = R.id.star_header;
      AppBarLayout starHeader = ViewBindings.findChildViewById(rootView, id);
      if (starHeader == null) {
        break missingId;
      }

      id = R.id.compose_header;
      ComposeView composeHeader = ViewBindings.findChildViewById(rootView, id);
      if (composeHeader == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.compose_mask;
      ComposeView composeMask = ViewBindings.findChildViewById(rootView, id);
      if (composeMask == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a CoordinatorLayout; any other root type throws
      // ClassCastException.
      return new FragmentDiscoveryHomeBinding((CoordinatorLayout) rootView, refreshControl, starHeader, composeHeader, tabLayout, viewPager, composeMask);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see a NullPointerException, not an inflation error, when the layout lacks one of
    // these ids.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
