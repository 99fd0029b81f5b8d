/*
 * Forwards an Rx result to MeAddressesFragment, with the kind choosing which handler receives it.
 */
package handlers;

import com.raldeno.farfetchshop.features.me.MeAddressesFragment;
import com.raldeno.sdk.models.addresses.FlatAddressDTO;
import com.raldeno.toolkit.rx.RxResult;

import java.util.List;

import io.reactivex.rxjava3.functions.Consumer;

/** Hands address book results to the fragment: kind 0 the loaded addresses, kind 1 a deletion. */
public final class MeAddressesResultConsumer implements Consumer<Object> {
    private final MeAddressesFragment fragment;
    private final int kind;

    public MeAddressesResultConsumer(MeAddressesFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void accept(Object result) {
        // Only kind 0 goes to the addresses handler; every other kind counts as a deletion result.
        if (kind == 0) {
            // At runtime the cast checks only RxResult; the payload type rests on the kind
            // matching the stream it consumes.
            fragment.handleAddressesResult((RxResult<List<FlatAddressDTO>>) result);
        } else {
            fragment.handleDeleteResult((RxResult<String>) result);
        }
    }
}
