package com.raldeno.farfetchshop.utils.events;

/** The app's name for the checkout module's instalments event, so both subscribers receive it. */
public class InstalmentsUpdatedEvent extends com.raldeno.checkout.events.InstalmentsUpdatedEvent {
}
