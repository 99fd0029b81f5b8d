/*
 * Feeds RxExecuteCall a proxy Retrofit Call whose execute either returns a fixed Response or
 * throws a fixed IOException, and inspects the signals a TestObserver records. The test walks
 * through a success, an HTTP 400 and an I/O failure, and reads the fields of the RequestError each
 * failure produces.
 */
package com.raldeno.toolkit.rx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.raldeno.toolkit.http.RequestError;

import io.reactivex.rxjava3.observers.TestObserver;

import java.io.IOException;
import java.lang.reflect.Proxy;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.ResponseBody;

import org.junit.Test;

import retrofit2.Call;
import retrofit2.Response;

/** How every API call reaches the screens (RxExecuteCall, under RxUtils): a body, or one RequestError (HTTP with code, url and body; NETWORK with its cause) and nothing after it. */
public class CallErrorRulesTest {
    @SuppressWarnings("unchecked")
    private static TestObserver<Object> run(Object result) {
        // The proxy answers only clone (with itself), request, isCanceled and execute; any other
        // method throws UnsupportedOperationException with its name, so the test fails if
        // RxExecuteCall needs more of Call.
        Call<Object> call = (Call<Object>) Proxy.newProxyInstance(Call.class.getClassLoader(), new Class<?>[] {Call.class}, (p, m, a) -> switch (m.getName()) {
            case "clone" -> p;
            case "request" -> new Request.Builder().url("http://127.0.0.1/v1/bags/b1").build();
            case "isCanceled" -> false;
            case "execute" -> {
                // One Object parameter stands for either outcome: an IOException is thrown from
                // execute as a network failure would be, anything else is returned as the
                // Response.
                if (result instanceof IOException e) throw e;
                yield result;
            }
            default -> throw new UnsupportedOperationException(m.getName());
        });
        // test() subscribes at once and records every value, error and completion.
        return new RxExecuteCall<>(call).test();
    }

    @Test
    public void failedCallsEndInOneRequestError() {
        // assertResult expects exactly one value, "bag", then completion with no error.
        run(Response.success("bag")).assertResult("bag");

        String body = "{\"errors\":[{\"code\":5,\"message\":\"Out of stock\"}]}";
        TestObserver<Object> refused = run(Response.error(400, ResponseBody.create(body, MediaType.get("application/json"))));
        // Array slots let the assertError lambdas hand the caught error out, since a lambda cannot
        // assign a local variable.
        RequestError[] errors = new RequestError[2];
        // The predicate stores the error and returns true, so the cast is what fails the test if
        // the error is not a RequestError; assertNotComplete checks nothing followed the error.
        refused.assertError(e -> (errors[0] = (RequestError) e) != null).assertNotComplete();
        RequestError http = errors[0];
        assertEquals(RequestError.Type.HTTP, http.getType());
        assertEquals(400, http.getCode());
        assertEquals("http://127.0.0.1/v1/bags/b1", http.getUrl());
        // The raw error body has to come back unchanged, character for character.
        assertEquals(body, http.getErrorsBodyRawString());

        IOException offline = new IOException("offline");
        TestObserver<Object> failed = run(offline);
        failed.assertError(e -> (errors[1] = (RequestError) e) != null).assertNotComplete();
        RequestError network = errors[1];
        assertEquals(RequestError.Type.NETWORK, network.getType());
        // assertSame requires the very exception object execute threw, not a copy or a wrapper.
        assertSame(offline, network.getException());
    }
}
