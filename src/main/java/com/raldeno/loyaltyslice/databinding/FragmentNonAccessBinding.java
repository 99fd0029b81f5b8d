package com.raldeno.loyaltyslice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.raldeno.loyaltyslice.R;

/** View binding of fragment_non_access.xml. */
public final class FragmentNonAccessBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ImageButton ivScrollUp;
    @NonNull
    public final RecyclerView recyclerView;

    private FragmentNonAccessBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton ivScrollUp, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.ivScrollUp = ivScrollUp;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentNonAccessBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentNonAccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_non_access, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentNonAccessBinding bind(@NonNull View rootView) {
        ImageButton ivScrollUp = rootView.findViewById(R.id.iv_scroll_up);
        if (ivScrollUp == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.iv_scroll_up)));
        }
        RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
        if (recyclerView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.recycler_view)));
        }
        return new FragmentNonAccessBinding((ConstraintLayout) rootView, ivScrollUp, recyclerView);
    }
}
