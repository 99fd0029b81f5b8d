/*
 * Holds the single required blockingMessage argument for the splash blocking control screen in a
 * raw HashMap keyed by the argument name, and converts it between that map, a Bundle and a
 * SavedStateHandle. The static factories fromBundle and fromSavedStateHandle read the key and
 * throw IllegalArgumentException when it is absent or null. toBundle and toSavedStateHandle write
 * it back under the same key. The nested Builder starts from an existing instance or from a
 * message, and build hands its map to the copying constructor.
 */
package com.raldeno.farfetchshop.features.onboarding;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import navargs.ArgumentBinder;

import java.io.Serializable;
import java.util.HashMap;

public class SplashBlockingControlFragmentArgs implements NavArgs {
    /**
     * Methods here read only the key "blockingMessage" and cast its value to BlockingMessage
     * unchecked, so a value of another type under that key fails with ClassCastException when
     * read.
     */
    public final HashMap argumentValues = new HashMap();

    /**
     * Leaves the map empty: getBlockingMessage then returns null and toBundle gives an empty
     * Bundle. The factories fill the map after calling this.
     */
    public SplashBlockingControlFragmentArgs() {
    }

    /**
     * Copies the entries, so later changes to the passed map, such as a Builder setter call, do
     * not reach this instance.
     */
    public SplashBlockingControlFragmentArgs(HashMap argumentValues) {
        this.argumentValues.putAll(argumentValues);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public static SplashBlockingControlFragmentArgs fromBundle(@NonNull Bundle bundle) {
        SplashBlockingControlFragmentArgs __result = new SplashBlockingControlFragmentArgs();
        // The key has no default value, so when it is absent the else branch throws instead of
        // filling one in.
        if (ArgumentBinder.hasArgument(bundle, "blockingMessage", SplashBlockingControlFragmentArgs.class)) {
            BlockingMessage blockingMessage;
            // The branch is chosen by the declared type, not by the stored value. If
            // BlockingMessage is neither Parcelable nor Serializable, the method throws before
            // reading the Bundle.
            if (Parcelable.class.isAssignableFrom(BlockingMessage.class) || Serializable.class.isAssignableFrom(BlockingMessage.class)) {
                blockingMessage = (BlockingMessage) bundle.get("blockingMessage");
            } else {
                throw new UnsupportedOperationException(BlockingMessage.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
            // A present key holding null is rejected with its own message, so it can be told apart
            // from a missing key.
            if (blockingMessage == null) {
                throw new IllegalArgumentException("Argument \"blockingMessage\" is marked as non-null but was passed a null value.");
            }
            __result.argumentValues.put("blockingMessage", blockingMessage);
        } else {
            throw new IllegalArgumentException("Required argument \"blockingMessage\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public static SplashBlockingControlFragmentArgs fromSavedStateHandle(@NonNull SavedStateHandle savedStateHandle) {
        SplashBlockingControlFragmentArgs __result = new SplashBlockingControlFragmentArgs();
        if (savedStateHandle.contains("blockingMessage")) {
            BlockingMessage blockingMessage;
            // Unlike fromBundle there is no type test here; the generic get casts on assignment,
            // so a stored value of another type fails with ClassCastException.
            blockingMessage = savedStateHandle.get("blockingMessage");
            if (blockingMessage == null) {
                throw new IllegalArgumentException("Argument \"blockingMessage\" is marked as non-null but was passed a null value.");
            }
            __result.argumentValues.put("blockingMessage", blockingMessage);
        } else {
            throw new IllegalArgumentException("Required argument \"blockingMessage\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public BlockingMessage getBlockingMessage() {
        // Returns null when the key is absent, for example after the no-arg constructor.
        return (BlockingMessage) argumentValues.get("blockingMessage");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        // A missing key gives an empty Bundle rather than an exception, and fromBundle on that
        // Bundle would then throw.
        if (argumentValues.containsKey("blockingMessage")) {
            BlockingMessage blockingMessage = (BlockingMessage) argumentValues.get("blockingMessage");
            // A null value takes the Parcelable branch because Class.cast passes null through, so
            // null is stored under the key whatever the declared type is.
            if (Parcelable.class.isAssignableFrom(BlockingMessage.class) || blockingMessage == null) {
                __result.putParcelable("blockingMessage", Parcelable.class.cast(blockingMessage));
            } else if (Serializable.class.isAssignableFrom(BlockingMessage.class)) {
                __result.putSerializable("blockingMessage", Serializable.class.cast(blockingMessage));
            } else {
                throw new UnsupportedOperationException(BlockingMessage.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public SavedStateHandle toSavedStateHandle() {
        SavedStateHandle __result = new SavedStateHandle();
        // Follows toBundle: the same type test picks the cast, and an absent key is skipped.
        if (argumentValues.containsKey("blockingMessage")) {
            BlockingMessage blockingMessage = (BlockingMessage) argumentValues.get("blockingMessage");
            if (Parcelable.class.isAssignableFrom(BlockingMessage.class) || blockingMessage == null) {
                __result.set("blockingMessage", Parcelable.class.cast(blockingMessage));
            } else if (Serializable.class.isAssignableFrom(BlockingMessage.class)) {
                __result.set("blockingMessage", Serializable.class.cast(blockingMessage));
            } else {
                throw new UnsupportedOperationException(BlockingMessage.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        return __result;
    }

    @SuppressWarnings({"rawtype", "unchecked"})
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        SplashBlockingControlFragmentArgs that = (SplashBlockingControlFragmentArgs) object;
        // The getter returns null both for a missing key and for a stored null, so presence is
        // compared first to keep those two states unequal.
        if (argumentValues.containsKey("blockingMessage") != that.argumentValues.containsKey("blockingMessage")) {
            return false;
        }
        if (getBlockingMessage() != null ? !getBlockingMessage().equals(that.getBlockingMessage()) : that.getBlockingMessage() != null) {
            return false;
        }
        return true;
    }

    @SuppressWarnings("unchecked")
    @Override
    public int hashCode() {
        int result = 1;
        // With result starting at 1, a null or missing message hashes to 31 and any other message
        // to 31 plus its own hash. Key presence is ignored, which stays consistent with equals.
        result = 31 * result + (getBlockingMessage() != null ? getBlockingMessage().hashCode() : 0);
        return result;
    }

    @SuppressWarnings("unchecked")
    @Override
    public String toString() {
        return "SplashBlockingControlFragmentArgs{"
                + "blockingMessage=" + getBlockingMessage()
                + "}";
    }

    public static final class Builder {
        public final HashMap argumentValues = new HashMap();

        /**
         * Copies the original's entries, so setters on the builder leave the original unchanged.
         */
        public Builder(@NonNull SplashBlockingControlFragmentArgs original) {
            this.argumentValues.putAll(original.argumentValues);
        }

        public Builder(@NonNull BlockingMessage blockingMessage) {
            if (blockingMessage == null) {
                throw new IllegalArgumentException("Argument \"blockingMessage\" is marked as non-null but was passed a null value.");
            }
            this.argumentValues.put("blockingMessage", blockingMessage);
        }

        @NonNull
        public SplashBlockingControlFragmentArgs build() {
            // The constructor copies this map again, so later setter calls on the builder do not
            // change args that were already built.
            SplashBlockingControlFragmentArgs result = new SplashBlockingControlFragmentArgs(argumentValues);
            return result;
        }

        @NonNull
        public Builder setBlockingMessage(@NonNull BlockingMessage blockingMessage) {
            if (blockingMessage == null) {
                throw new IllegalArgumentException("Argument \"blockingMessage\" is marked as non-null but was passed a null value.");
            }
            this.argumentValues.put("blockingMessage", blockingMessage);
            return this;
        }

        @NonNull
        @SuppressWarnings("unchecked")
        public BlockingMessage getBlockingMessage() {
            return (BlockingMessage) argumentValues.get("blockingMessage");
        }
    }
}
