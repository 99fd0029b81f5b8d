package com.raldeno.data.firebase

import com.google.firebase.iid.FirebaseInstanceId
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.core.SingleOnSubscribe

/**
 * Emits the Firebase instance id token, or the error when it cannot be fetched.
 */
internal class InstanceIdOnSubscribe : SingleOnSubscribe<String> {
    override fun subscribe(emitter: SingleEmitter<String>) {
        FirebaseInstanceId.getInstance().instanceId
            .addOnSuccessListener { emitter.onSuccess(it.token) }
            .addOnFailureListener { emitter.tryOnError(it) }
    }
}
