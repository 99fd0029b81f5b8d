package handlers;

import android.view.View;

import com.raldeno.common.extensions.FragmentExtensionsKt;
import com.raldeno.farfetchshop.features.me.MeAddressesFragment;
import com.raldeno.farfetchshop.features.me.MeAddressesFragmentDirections;

/** Clicks of the address book: kind 0 opens the new-address form, kind 1 saves the form shown when there are no addresses. */
public final class MeAddressesClickListener implements View.OnClickListener {
    private final MeAddressesFragment fragment;
    private final int kind;

    public MeAddressesClickListener(MeAddressesFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            fragment.scrollStateHolder.saveScrollState(fragment.addressesRecyclerView, fragment);
            FragmentExtensionsKt.navigateTo(fragment, MeAddressesFragmentDirections.openAddAddressFragment());
        } else {
            fragment.addEditAddress();
        }
    }
}
