/*
 * Creates the navigation requests leaving the splash screen: two action-only requests,
 * openForceUpdateControl and openWelcome, which carry no arguments, and OpenSplashBlockingControl,
 * which carries the required blockingMessage. OpenSplashBlockingControl stores the message in a
 * raw HashMap and rejects null in both its constructor and its setter. getArguments writes the
 * message into a Bundle under the same key that SplashBlockingControlFragmentArgs.fromBundle
 * reads. Its equals and hashCode take the action id into account along with the message.
 */
package com.raldeno.farfetchshop.features.onboarding;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.raldeno.farfetchshop.R;

import java.io.Serializable;
import java.util.HashMap;

public class SplashFragmentDirections {

    @CheckResult
    @NonNull
    public static OpenSplashBlockingControl openSplashBlockingControl(@NonNull BlockingMessage blockingMessage) {
        return new OpenSplashBlockingControl(blockingMessage);
    }

    @CheckResult
    @NonNull
    public static NavDirections openForceUpdateControl() {
        // ActionOnlyNavDirections carries just the action id and an empty argument Bundle.
        return new ActionOnlyNavDirections(R.id.openForceUpdateControl);
    }

    @CheckResult
    @NonNull
    public static NavDirections openWelcome() {
        return new ActionOnlyNavDirections(R.id.openWelcome);
    }

    public static class OpenSplashBlockingControl implements NavDirections {

        /**
         * The constructor puts the message here, so the key is present from construction on unless
         * this public map is changed directly.
         */
        public final HashMap argumentValues = new HashMap();

        public OpenSplashBlockingControl(@NonNull BlockingMessage blockingMessage) {
            if (blockingMessage == null) {
                throw new IllegalArgumentException("Argument \"blockingMessage\" is marked as non-null but was passed a null value.");
            }
            argumentValues.put("blockingMessage", blockingMessage);
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public OpenSplashBlockingControl setBlockingMessage(@NonNull BlockingMessage blockingMessage) {
            if (blockingMessage == null) {
                throw new IllegalArgumentException("Argument \"blockingMessage\" is marked as non-null but was passed a null value.");
            }
            this.argumentValues.put("blockingMessage", blockingMessage);
            return this;
        }

        @Override
        @SuppressWarnings("unchecked")
        @NonNull
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            // The key can be missing only if the public map was altered after construction; in
            // that case the Bundle stays empty.
            if (argumentValues.containsKey("blockingMessage")) {
                BlockingMessage blockingMessage = (BlockingMessage) argumentValues.get("blockingMessage");
                // Which put method runs depends on the declared type of BlockingMessage, not on
                // the value. A null value would go through putParcelable as null.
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

        @Override
        public int getActionId() {
            return R.id.openSplashBlockingControl;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public BlockingMessage getBlockingMessage() {
            return (BlockingMessage) argumentValues.get("blockingMessage");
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
            OpenSplashBlockingControl that = (OpenSplashBlockingControl) object;
            // Key presence is compared first, so a missing message and a message mapped to null
            // stay distinct.
            if (argumentValues.containsKey("blockingMessage") != that.argumentValues.containsKey("blockingMessage")) {
                return false;
            }
            if (getBlockingMessage() != null ? !getBlockingMessage().equals(that.getBlockingMessage()) : that.getBlockingMessage() != null) {
                return false;
            }
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @SuppressWarnings("unchecked")
        @Override
        public int hashCode() {
            int result = 1;
            // The hash is 31 * (31 + message hash) + action id. For a message whose hash is 0,
            // that gives 961 plus the id.
            result = 31 * result + (getBlockingMessage() != null ? getBlockingMessage().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        @SuppressWarnings("unchecked")
        public String toString() {
            return "OpenSplashBlockingControl(actionId=" + getActionId() + "){"
                    + "blockingMessage=" + getBlockingMessage()
                    + "}";
        }
    }
}
