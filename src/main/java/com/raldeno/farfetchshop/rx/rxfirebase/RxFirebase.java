/*
 * Lazily creates one shared instance and turns the asynchronous Firebase instance-id lookup into a
 * Single that emits the token.
 */
package com.raldeno.farfetchshop.rx.rxfirebase;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;

import io.reactivex.Single;

public class RxFirebase {

    private volatile static RxFirebase instance;
    public static RxFirebase getInstance() {
        // Uses double-checked locking; the volatile field makes the fully built instance visible
        // to other threads.
        if (instance == null) {
            synchronized (RxFirebase.class) {
                if (instance == null) {
                    instance = new RxFirebase();
                }
            }
        }
        return instance;
    }

    public Single<String> getInstanceId() {
        return Single.create(emitter -> {
            FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(instanceIdResult -> {
                Log.e("newToken", instanceIdResult.getToken());
                emitter.onSuccess(instanceIdResult.getToken());
            });
        });

    }
}
