/*
 * Carries one required String argument, "tailorSize", in a raw HashMap keyed by argument name.
 * fromBundle and fromSavedStateHandle read it and throw IllegalArgumentException when the key is
 * absent or its value is null. toBundle and toSavedStateHandle write it back only if the map holds
 * it. The Builder starts from a copy of an existing instance's map or from a non-null size. build
 * copies its map into a new instance, so later setter calls do not change instances already built.
 */
package com.raldeno.farfetchshop.features.product.tailor.tailor;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import navargs.ArgumentBinder;

import java.util.HashMap;

@SuppressWarnings({"unused", "RedundantSuppression"})
public class TailorFragmentArgs implements NavArgs {

	// The only key used is "tailorSize", stored as a String.
	public final HashMap arguments = new HashMap();

	// Leaves the map empty, so getTailorSize returns null and toBundle returns an empty Bundle
	// until an entry is added.
	@SuppressWarnings("unused")
	public TailorFragmentArgs() {
	}

	// putAll copies the entries into this instance's own map, so later changes to argumentsMap do
	// not reach it.
	public TailorFragmentArgs(HashMap argumentsMap) {
		this.arguments.putAll(argumentsMap);
	}

	@NonNull
	@SuppressWarnings({"ConstantConditions", "MethodNamesCamelCase"})
	public static TailorFragmentArgs fromBundle(@NonNull Bundle bundle) {
		TailorFragmentArgs __result = new TailorFragmentArgs();
		// Presence is checked through ArgumentBinder.hasArgument before reading, so a missing key
		// and a null value produce different error messages.
		if (ArgumentBinder.hasArgument(bundle, "tailorSize", TailorFragmentArgs.class)) {
			@SuppressLint({"UnknownNullness", "LocalSuppress"})
			String tailorSize;
			tailorSize = bundle.getString("tailorSize");
			if (tailorSize == null) {
				throw new IllegalArgumentException("Argument \"tailorSize\" is marked as non-null but was passed a null value.");
			}
			__result.arguments.put("tailorSize", tailorSize);
		}
		else {
			throw new IllegalArgumentException("Required argument \"tailorSize\" is missing and does not have an android:defaultValue");
		}
		return __result;
	}

	@NonNull
	@SuppressWarnings({"ConstantConditions", "MethodNamesCamelCase"})
	public static TailorFragmentArgs fromSavedStateHandle(
			@NonNull SavedStateHandle savedStateHandle) {
		TailorFragmentArgs __result = new TailorFragmentArgs();
		// Same checks as fromBundle, with presence taken from SavedStateHandle.contains and the
		// value read with an unchecked cast to String.
		if (savedStateHandle.contains("tailorSize")) {
			@SuppressLint({"UnknownNullness", "LocalSuppress"})
			String tailorSize;
			tailorSize = savedStateHandle.get("tailorSize");
			if (tailorSize == null) {
				throw new IllegalArgumentException("Argument \"tailorSize\" is marked as non-null but was passed a null value.");
			}
			__result.arguments.put("tailorSize", tailorSize);
		}
		else {
			throw new IllegalArgumentException("Required argument \"tailorSize\" is missing and does not have an android:defaultValue");
		}
		return __result;
	}

	@SuppressWarnings({"unused", "RedundantSuppression"})
	@SuppressLint({"UnknownNullness", "LocalSuppress"})
	@NonNull
	public String getTailorSize() {
		return (String) arguments.get("tailorSize");
	}

	@SuppressWarnings({"unused", "RedundantSuppression"})
	@SuppressLint("RestrictedApi")
	@NonNull
	public Bundle toBundle() {
		Bundle __result = new Bundle();
		if (arguments.containsKey("tailorSize")) {
			String tailorSize = (String) arguments.get("tailorSize");
			__result.putString("tailorSize", tailorSize);
		}
		return __result;
	}

	@SuppressWarnings({"unused", "RedundantSuppression"})
	@SuppressLint("RestrictedApi")
	@NonNull
	public SavedStateHandle toSavedStateHandle() {
		SavedStateHandle __result = new SavedStateHandle();
		if (arguments.containsKey("tailorSize")) {
			String tailorSize = (String) arguments.get("tailorSize");
			__result.set("tailorSize", tailorSize);
		}
		return __result;
	}

	@Override
	@SuppressLint("RestrictedApi")
	public boolean equals(@Nullable Object object) {
		if (this == object) {
			return true;
		}
		if (object == null || getClass() != object.getClass()) {
			return false;
		}
		TailorFragmentArgs that = (TailorFragmentArgs) object;
		// Two instances are equal only when both hold the key or both lack it, and the values
		// match, with two nulls counting as equal.
		if (arguments.containsKey("tailorSize") != that.arguments.containsKey("tailorSize")) {
			return false;
		}
		if (getTailorSize() != null ? !getTailorSize().equals(that.getTailorSize()) : that.getTailorSize() != null) {
			return false;
		}
		return true;

	}

	@Override
	@SuppressWarnings({"ConstantConditions", "RedundantSuppression"})
	@SuppressLint({"RestrictedApi", "MethodNamesCamelCase"})
	public int hashCode() {
		int result = 1;
		// Example: with no value the result is 31, and with "a", whose String hash is 97, it is 31
		// + 97 = 128.
		result = 31 * result + (getTailorSize() != null ? getTailorSize().hashCode() : 0);
		return result;

	}

	@SuppressLint("RestrictedApi")
	@Override
	public String toString() {
		// Example: a size of "M" prints as TailorFragmentArgs{tailorSize=M}, and a missing one
		// prints tailorSize=null.
		return "TailorFragmentArgs{"
				+ "tailorSize=" + getTailorSize()
				+ "}";
	}

	@SuppressWarnings({"unused", "RedundantSuppression"})
	public static final class Builder {
		public final HashMap arguments = new HashMap();

		// Copies the entries of original, so editing this builder leaves original unchanged.
		public Builder(@NonNull TailorFragmentArgs original) {
			this.arguments.putAll(original.arguments);
		}

		@SuppressWarnings("unused")
		public Builder(@NonNull String tailorSize) {
			if (tailorSize == null) {
				throw new IllegalArgumentException("Argument \"tailorSize\" is marked as non-null but was passed a null value.");
			}
			this.arguments.put("tailorSize", tailorSize);
		}

		@NonNull
		@SuppressWarnings("unused")
		public TailorFragmentArgs build() {
			TailorFragmentArgs result = new TailorFragmentArgs(arguments);
			return result;
		}

		@SuppressWarnings("unused")
		@SuppressLint({"UnknownNullness", "LocalSuppress"})
		@NonNull
		public String getTailorSize() {
			return (String) arguments.get("tailorSize");
		}

		@NonNull
		@SuppressWarnings("unused")
		public Builder setTailorSize(@NonNull String tailorSize) {
			if (tailorSize == null) {
				throw new IllegalArgumentException("Argument \"tailorSize\" is marked as non-null but was passed a null value.");
			}
			this.arguments.put("tailorSize", tailorSize);
			return this;
		}

	}
}
