/*
 * Binds the fragment_search_page layout to typed fields for the suggestion list and the error
 * text. Both inflate overloads end in bind, which finds each required view by id in turn and
 * builds the holder from them. The first id that is not found stops the lookup and raises a
 * NullPointerException carrying that id's resource name.
 */
package com.raldeno.listingslice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldeno.listingslice.R;

/** Holds the views of fragment_search_page. */
public final class FragmentSearchPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvSearchSuggestion;

  @NonNull
  public final TextView tvError;

  private FragmentSearchPageBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView rvSearchSuggestion, @NonNull TextView tvError) {
    this.rootView = rootView;
    this.rvSearchSuggestion = rvSearchSuggestion;
    this.tvError = tvError;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the new view is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching and added afterwards, which needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_search_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchPageBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first, so a break leaves id naming the view that was missing.
    missingId: {
      id = R.id.rv_search_suggestion;
      RecyclerView rvSearchSuggestion = ViewBindings.findChildViewById(rootView, id);
      if (rvSearchSuggestion == null) {
        break missingId;
      }

      id = R.id.tv_error;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout makes this cast fail.
      return new FragmentSearchPageBinding((ConstraintLayout) rootView, rvSearchSuggestion, tvError);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
