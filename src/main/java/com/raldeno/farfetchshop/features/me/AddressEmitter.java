/*
 * Lets screens publish address changes to each other through one shared instance. emitAddr pushes
 * a pair of change kind and address into a PublishSubject, and observeAddr hands out that subject.
 * A PublishSubject delivers only to observers subscribed at that moment, so earlier emissions are
 * not replayed.
 */
package com.raldeno.farfetchshop.features.me;

import com.raldeno.sdk.models.addresses.FlatAddressDTO;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.PublishSubject;

import kotlin.Pair;

public class AddressEmitter {

	// Kinds of address modification that are emitted
	public enum AddrModificationType {
		SHIPPING, BILLING, BOTH
	}

	// singleton
	public static volatile AddressEmitter instance;
	public final PublishSubject<Pair<AddrModificationType, FlatAddressDTO>> subject;

	public AddressEmitter() {
		subject = PublishSubject.create();
	}

	/**
	 * Double-checked locking on the volatile field means getInstance creates at most one instance
	 * across threads.
	 */
	public static AddressEmitter getInstance() {
		if (instance == null) {
			synchronized (AddressEmitter.class) {
				if (instance == null) {
					instance = new AddressEmitter();
				}
			}
		}
		return instance;
	}

	public void emitAddr(final Pair<AddrModificationType, FlatAddressDTO> type) {
		subject.onNext(type);
	}

	public Observable<Pair<AddrModificationType, FlatAddressDTO>> observeAddr() {
		return subject;
	}
}
