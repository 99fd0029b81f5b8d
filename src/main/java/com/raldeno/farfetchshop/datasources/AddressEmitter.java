/*
 * Process-wide bus for address changes. Presenters push a kind (shipping, billing or both) paired
 * with an address, and any subscriber to observeAddr receives it.
 */
package com.raldeno.farfetchshop.datasources;

import com.raldeno.sdk.models.addresses.FlatAddress;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import kotlin.Pair;

public class AddressEmitter {

    private static volatile AddressEmitter instance;

    /**
     * A PublishSubject replays nothing, so a subscriber only sees addresses emitted after it
     * subscribes.
     */
    private final PublishSubject<Pair<AddrModificationType, FlatAddress>> addressSubject = PublishSubject.create();

    public static AddressEmitter getInstance() {
        AddressEmitter localInstance = instance;
        if (localInstance == null) {
            synchronized (AddressEmitter.class) {
                localInstance = instance;
                if (localInstance == null) {
                    instance = localInstance = new AddressEmitter();
                }
            }
        }
        return localInstance;
    }

    /**
     * Returns the subject itself typed as an Observable, so callers are handed only the listening
     * side.
     */
    public Observable<Pair<AddrModificationType, FlatAddress>> observeAddr() {
        return addressSubject;
    }

    public void emitAddr(Pair<AddrModificationType, FlatAddress> info) {
        addressSubject.onNext(info);
    }

    public enum AddrModificationType {
        SHIPPING,
        BILLING,
        BOTH
    }
}
