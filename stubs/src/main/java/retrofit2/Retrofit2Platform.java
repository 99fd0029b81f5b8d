// Stand-in for the app's retrofit2.Retrofit2Platform accessor (not in any served artifact); not the original code.
package retrofit2;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

/** Exposes Retrofit's package-private default call adapter factory. */
public final class Retrofit2Platform {
    private Retrofit2Platform() {}

    public static List<CallAdapter.Factory> defaultCallAdapterFactory(Executor callbackExecutor) {
        return Collections.<CallAdapter.Factory>singletonList(new DefaultCallAdapterFactory(callbackExecutor));
    }
}
