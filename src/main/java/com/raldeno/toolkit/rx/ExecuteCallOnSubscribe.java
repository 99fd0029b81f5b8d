package com.raldeno.toolkit.rx;

import com.raldeno.toolkit.http.RequestError;

import java.io.IOException;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Runs a copy of the call for each subscriber and emits its body then completes; an HTTP error
 * becomes a {@link RequestError} with the error body, a transport failure a NETWORK one.
 */
final class ExecuteCallOnSubscribe<T> implements ObservableOnSubscribe<T> {
    private final Call<T> call;

    ExecuteCallOnSubscribe(Call<T> call) {
        this.call = call;
    }

    @Override
    public void subscribe(ObservableEmitter<T> emitter) {
        Call<T> clonedCall = call.clone();
        emitter.setCancellable(clonedCall::cancel);
        try {
            Response<T> response = clonedCall.execute();
            if (response.isSuccessful()) {
                if (response.body() != null) {
                    emitter.onNext(response.body());
                }
                emitter.onComplete();
            } else {
                RequestError error = new RequestError(LegacyRxUtils.getCallUrl(clonedCall), response.code(), response.message());
                if (response.errorBody() != null) {
                    String body = response.errorBody().string();
                    error.setErrorBody(body);
                    error.setErrorsBodyRaw(body);
                }
                emitter.tryOnError(error);
            }
        } catch (IOException e) {
            emitter.tryOnError(new RequestError(RequestError.Type.NETWORK, e));
        }
    }
}
