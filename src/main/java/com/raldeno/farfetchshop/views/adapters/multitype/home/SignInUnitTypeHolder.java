/*
 * Binds FFHomeSignInUnit items to a two-button sign-in card with a close control. isViewType
 * routes the items here, and onCreateViewHolder inflates the card. bind wires the left button to
 * onCreateAccountClick, the right button to onSignInClick, and the close control to
 * onDismissSignInViewClick followed by the container's dismiss animation. All of these go through
 * the listener given to the constructor.
 */
package com.raldeno.farfetchshop.views.adapters.multitype.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.raldeno.branding.FFbTwoButtonContainer;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.views.adapters.FFMultiTypeAdapter;
import com.raldeno.farfetchshop.views.adapters.multitype.FFMultiTypeHolder;
import com.raldeno.home.domain.models.FFHomeSignInUnit;

public class SignInUnitTypeHolder extends FFMultiTypeHolder<SignInUnitTypeHolder.VH, FFHomeSignInUnit> {
    /**
     * One listener shared by every VH this holder creates. The inner VH reads it directly.
     */
    private final FFHomeSignInUnit.OnSignInUnitClickListener listener;

    public SignInUnitTypeHolder(FFHomeSignInUnit.OnSignInUnitClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isViewType(Object item) {
        // Only FFHomeSignInUnit instances and their subclasses match. A null item gives false.
        return item instanceof FFHomeSignInUnit;
    }


    @Override
    public VH onCreateViewHolder(ViewGroup parent) {
        return new VH(LayoutInflater.from(parent.getContext()).inflate(R.layout.typeholder_home_sign_in_unit, parent, false));
    }

    @Override
    public void onBindViewHolder(FFHomeSignInUnit item, VH holder) {
        holder.bind(item);
    }

    class VH extends FFMultiTypeAdapter.VH {

        private final FFbTwoButtonContainer buttonContainer;

        VH(View view) {
            super(view);
            buttonContainer = view.findViewById(R.id.home_sign_in_unit);
        }

        /**
         * The item's data is never read. The same three callbacks are set again on each bind.
         */
        void bind(FFHomeSignInUnit item) {
            buttonContainer.setLeftButtonOnClickListener(v -> listener.onCreateAccountClick());
            buttonContainer.setRightButtonOnClickListener(v -> listener.onSignInClick());
            buttonContainer.setCloseOnClickListener(v -> {
                // The dismiss callback is reported first. Only then does the card run its own
                // dismiss animation.
                listener.onDismissSignInViewClick();
                buttonContainer.runDismissAnimation();
            });


        }
    }
}
