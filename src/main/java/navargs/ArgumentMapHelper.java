package navargs;

import android.os.Bundle;

import androidx.annotation.NonNull;

import java.util.Map;

/** Helpers of generated navigation directions and args. */
public final class ArgumentMapHelper {
    private ArgumentMapHelper() {
    }

    /** Whether the bundle holds the key; it may map to null. */
    public static boolean hasValidArgument(@NonNull Bundle bundle, @NonNull String key, @NonNull Class<?> argsClass) {
        bundle.setClassLoader(argsClass.getClassLoader());
        return bundle.containsKey(key);
    }

    public static boolean hasArgument(@NonNull Bundle bundle, @NonNull String key, @NonNull Class<?> argsClass) {
        return hasValidArgument(bundle, key, argsClass);
    }

    /** Stores both ints, boxed, under their keys. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void putTwoInts(int first, @NonNull Map map, @NonNull String firstKey, int second, @NonNull String secondKey) {
        map.put(firstKey, first);
        map.put(secondKey, second);
    }
}
