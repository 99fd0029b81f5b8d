/*
 * Binds the bottom buttons layout, which is inflated straight into a parent supplied by the caller
 * rather than producing a root of its own. inflate attaches the layout's views to parent and then
 * binds parent itself, so rootView and getRoot return that parent. bind finds three Button views
 * and one ProgressButton by id and throws a NullPointerException naming the first one that is
 * missing.
 */
package com.raldeno.productslice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldeno.appkit.ui.views.Button;
import com.raldeno.pandakit.ui.view.ProgressButton;
import com.raldeno.productslice.R;

public final class LayoutBottomAtbBtnsBinding implements ViewBinding {
    /**
     * The container the layout was inflated into, typed as View because bind accepts any view
     * without a cast.
     */
    @NonNull
    public final View rootView;

    @NonNull
    public final Button btnAtb;

    @NonNull
    public final Button btnCheckout;

    @NonNull
    public final Button btnSaveSize;

    @NonNull
    public final ProgressButton btnSubscribe;

    public LayoutBottomAtbBtnsBinding(@NonNull View rootView, @NonNull Button btnAtb,
            @NonNull Button btnCheckout, @NonNull Button btnSaveSize,
            @NonNull ProgressButton btnSubscribe) {
        this.rootView = rootView;
        this.btnAtb = btnAtb;
        this.btnCheckout = btnCheckout;
        this.btnSaveSize = btnSaveSize;
        this.btnSubscribe = btnSubscribe;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutBottomAtbBtnsBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // The explicit check throws a NullPointerException with the message parent before any
        // inflation happens.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches to parent; its return value is the parent, so it is
        // ignored and parent is bound directly.
        inflater.inflate(R.layout.layout_bottom_atb_btns, parent);
        // Lookups search every child of parent, including views that were already there before
        // this inflation.
        return bind(parent);
    }

    @NonNull
    public static LayoutBottomAtbBtnsBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id kept for the error message.
        int id;
        missingId: {
            id = R.id.btn_atb;
            Button btnAtb = ViewBindings.findChildViewById(rootView, id);
            if (btnAtb == null) {
                break missingId;
            }

            id = R.id.btn_checkout;
            Button btnCheckout = ViewBindings.findChildViewById(rootView, id);
            if (btnCheckout == null) {
                break missingId;
            }

            id = R.id.btn_save_size;
            Button btnSaveSize = ViewBindings.findChildViewById(rootView, id);
            if (btnSaveSize == null) {
                break missingId;
            }

            id = R.id.btn_subscribe;
            ProgressButton btnSubscribe = ViewBindings.findChildViewById(rootView, id);
            if (btnSubscribe == null) {
                break missingId;
            }

            return new LayoutBottomAtbBtnsBinding(rootView, btnAtb, btnCheckout, btnSaveSize,
                    btnSubscribe);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
