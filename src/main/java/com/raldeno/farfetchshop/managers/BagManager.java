package com.raldeno.farfetchshop.managers;

import com.raldeno.farfetchshop.repository.BagRepository;
import com.raldeno.toolkit.http.RequestError;

import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;

public class BagManager {

    @Deprecated
    public static Promise<Boolean, RequestError, Void> init(String bagId) {
        BagRepository.getInstance().reloadBag(bagId);
        DeferredObject<Boolean, RequestError, Void> deferred = new DeferredObject<>();
        deferred.resolve(true);
        return deferred;
    }
}
