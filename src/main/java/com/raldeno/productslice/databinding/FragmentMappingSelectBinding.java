/*
 * Binds the fragment_mapping_select layout, whose root view is itself a RecyclerView, to typed
 * fields. inflate loads the layout without attaching it, adds it to the parent only on request,
 * then passes it to bind. bind casts the root and stores that one view in both fields, so rootList
 * and contentList always refer to the same RecyclerView.
 */
package com.raldeno.productslice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.raldeno.productslice.R;

/**
 * The ViewBinding class that encapsulates the view resources of a fragment.
 */
public final class FragmentMappingSelectBinding implements ViewBinding {
    @NonNull
    public final RecyclerView rootList;

    @NonNull
    public final RecyclerView contentList;

    public FragmentMappingSelectBinding(@NonNull RecyclerView rootView, @NonNull RecyclerView contentList) {
        this.rootList = rootView;
        this.contentList = contentList;
    }

    @Override
    @NonNull
    public RecyclerView getRoot() {
        return rootList;
    }

    @NonNull
    public static FragmentMappingSelectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMappingSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated unattached and then added by hand, so parent must be
        // non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_mapping_select, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMappingSelectBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        
        // A root view that is not a RecyclerView fails here with a ClassCastException.
        RecyclerView recyclerView = (RecyclerView) rootView;

        // The same view object is passed twice, so getRoot and contentList return one instance.
        return new FragmentMappingSelectBinding((RecyclerView) rootView, recyclerView);
    }
}
