package navargs;

import android.os.Bundle;

import androidx.annotation.NonNull;

/** Reads navigation arguments from a bundle with the class loader of the args class. */
public final class BundleArgs {
    private BundleArgs() {
    }

    /** Whether the bundle holds the key; it may map to null. */
    public static boolean hasArgument(@NonNull Bundle bundle, @NonNull String key, @NonNull Class<?> argsClass) {
        return containsArgument(bundle, key, argsClass);
    }

    public static boolean containsArgument(@NonNull Bundle bundle, @NonNull String key, @NonNull Class<?> argsClass) {
        bundle.setClassLoader(argsClass.getClassLoader());
        return bundle.containsKey(key);
    }
}
