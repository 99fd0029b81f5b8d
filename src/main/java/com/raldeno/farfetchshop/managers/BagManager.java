package com.raldeno.farfetchshop.managers;

import com.raldeno.farfetchshop.repository.BagRepository;
import com.raldeno.sdk.models.login.user.User;
import com.raldeno.toolkit.http.RequestError;

import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;

public class BagManager {

    private static final BagManager INSTANCE = new BagManager();

    public static BagManager getInstance() {
        return INSTANCE;
    }

    /** Makes bagId the bag in use and loads it. */
    public void setBagId(String bagId) {
        BagRepository.getInstance().reloadBag(bagId);
    }

    /** Loads the bag of the given user. */
    public void loadBag(User user) {
        setBagId(user.getBagId());
    }

    /** Reloads the bag after its items were ordered, so the emptied bag replaces the cached one. */
    public void clearBagId(String bagId) {
        BagRepository.getInstance().clearPersistence();
        setBagId(bagId);
    }

    @Deprecated
    public static Promise<Boolean, RequestError, Void> init(String bagId) {
        BagRepository.getInstance().reloadBag(bagId);
        DeferredObject<Boolean, RequestError, Void> deferred = new DeferredObject<>();
        deferred.resolve(true);
        return deferred;
    }
}
