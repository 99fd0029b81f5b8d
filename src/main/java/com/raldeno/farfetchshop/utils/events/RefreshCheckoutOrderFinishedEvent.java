package com.raldeno.farfetchshop.utils.events;

import com.raldeno.toolkit.http.RequestError;

/** The app's name for the checkout module's order refresh event, so both subscribers receive it. */
public class RefreshCheckoutOrderFinishedEvent extends com.raldeno.checkout.events.RefreshCheckoutOrderFinishedEvent {

    public RefreshCheckoutOrderFinishedEvent(boolean successful) {
        super(successful);
    }

    public RefreshCheckoutOrderFinishedEvent(boolean successful, String sourceTag) {
        super(successful, sourceTag);
    }

    public RefreshCheckoutOrderFinishedEvent(boolean successful, RequestError error) {
        super(successful, error);
    }
}
