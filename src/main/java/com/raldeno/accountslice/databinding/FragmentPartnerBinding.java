/*
 * Holds the fragment_partner layout root and its single required RecyclerView. inflate creates the
 * tree and passes it to bind, which either finds partner_recycler_view and returns the binding or
 * throws a NullPointerException naming that id.
 */
package com.raldeno.accountslice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.raldeno.accountslice.R;

/** Binds fragment_partner. */
public final class FragmentPartnerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView partnerRecyclerView;

  private FragmentPartnerBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView partnerRecyclerView) {
    this.rootView = rootView;
    this.partnerRecyclerView = partnerRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPartnerBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates with no parent, so nothing is attached and no parent layout
    // params apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPartnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind gets this root; a true attachToParent with a null parent would
    // fail at addView.
    View root = inflater.inflate(R.layout.fragment_partner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPartnerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.partner_recycler_view;
      RecyclerView partnerRecyclerView = ViewBindings.findChildViewById(rootView, id);
      // A null here means the tree has no view with this id; break skips the constructor and goes
      // to the error path.
      if (partnerRecyclerView == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a LinearLayout.
      return new FragmentPartnerBinding((LinearLayout) rootView, partnerRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
