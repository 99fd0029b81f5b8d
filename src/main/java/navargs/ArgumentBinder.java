package navargs;

import android.os.Bundle;

import androidx.annotation.NonNull;

import java.util.Map;

/** Reads navigation arguments from a bundle with the class loader of the args class. */
public final class ArgumentBinder {
    private ArgumentBinder() {
    }

    /** Whether the bundle holds the key; it may map to null. */
    public static boolean hasArgument(@NonNull Bundle bundle, @NonNull String key, @NonNull Class<?> argsClass) {
        bundle.setClassLoader(argsClass.getClassLoader());
        return bundle.containsKey(key);
    }

    public static boolean hasTypedArgument(@NonNull Bundle bundle, @NonNull String key, @NonNull Class<?> argsClass) {
        return hasArgument(bundle, key, argsClass);
    }

    public static boolean containsArgument(@NonNull Bundle bundle, @NonNull String key, @NonNull Class<?> argsClass) {
        return hasArgument(bundle, key, argsClass);
    }

    public static boolean containsValidArgument(@NonNull Bundle bundle, @NonNull String key, @NonNull Class<?> argsClass) {
        return hasArgument(bundle, key, argsClass);
    }

    public static boolean hasArgumentOfType(@NonNull Bundle bundle, @NonNull String key, @NonNull Class<?> argsClass) {
        return hasArgument(bundle, key, argsClass);
    }

    /** Stores both ids, boxed, under their keys. */
    public static void putProductAndMerchantIds(int productId, @NonNull Map map, @NonNull String productKey, int merchantId, @NonNull String merchantKey) {
        ArgumentMapHelper.putTwoInts(productId, map, productKey, merchantId, merchantKey);
    }

    /** A bundle holding one string. */
    @NonNull
    public static Bundle createBundle(@NonNull String key, @NonNull String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }

    /** The text without its first {@code head} and last {@code tail} characters. */
    @NonNull
    public static String strip(int head, int tail, @NonNull String text) {
        return text.substring(head, text.length() - tail);
    }
}
