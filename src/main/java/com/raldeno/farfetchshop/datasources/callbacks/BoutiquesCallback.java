/*
 * Receives the subscription Disposable and the visible merchants, with a parallel list of one
 * image URL per merchant.
 */
package com.raldeno.farfetchshop.datasources.callbacks;

import com.raldeno.sdk.models.merchants.Merchant;

import io.reactivex.disposables.Disposable;

import java.util.List;

public interface BoutiquesCallback extends FFParentCallback {
    void onRequestSubscribed(Disposable disposable);

    void onBoutiquesLoaded(List<Merchant> newValue, List<String> images);
}
