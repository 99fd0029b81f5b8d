/*
 * Converts the picker's single navigation argument to and from a Bundle or a SavedStateHandle
 * under the key "parameter". PickerParameter is Parcelable, so the Parcelable branch is the one
 * taken. A missing key or a null value throws IllegalArgumentException. A type that is neither
 * Parcelable nor Serializable throws UnsupportedOperationException.
 */
package com.raldeno.pandakit.picker

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable

/**
 * 弹出选择框的参数
 */
public data class PickerFragmentArgs(
  @JvmField
  val parameter: PickerParameter,
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is checked before Serializable, so a type implementing both is stored with
    // putParcelable.
    if (Parcelable::class.java.isAssignableFrom(PickerParameter::class.java)) {
      result.putParcelable("parameter", this.parameter as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(PickerParameter::class.java)) {
      result.putSerializable("parameter", this.parameter as Serializable)
    } else {
        throw UnsupportedOperationException(PickerParameter::class.java.name +
        " must implement Parcelable or Serializable or must be an Enum.")
       }
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): PickerFragmentArgs {
      // Gives the Bundle this class's loader so it can rebuild the app's Parcelable classes when
      // the value is read.
      bundle.classLoader = PickerFragmentArgs::class.java.classLoader
      val __parameter: PickerParameter?
      if (bundle.containsKey("parameter")) {
        if (Parcelable::class.java.isAssignableFrom(PickerParameter::class.java) ||
            Serializable::class.java.isAssignableFrom(PickerParameter::class.java)) {
          // The untyped get is cast back; a stored value of any other type would fail this cast
          // with ClassCastException.
          __parameter = bundle.get("parameter") as PickerParameter?
          if (__parameter == null) {
            throw IllegalArgumentException("Argument \"parameter\" is marked as non-null but was passed a null value.")
          }
        } else {
            throw UnsupportedOperationException(PickerParameter::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
           }
      } else {
          // The argument has no default value, so an absent key is an error, not a fallback.
          throw IllegalArgumentException("Required argument \"parameter\" is missing and does not have an android:defaultValue")
         }
      return PickerFragmentArgs(__parameter)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): PickerFragmentArgs {
      val __parameter: PickerParameter?
      if (savedStateHandle.contains("parameter")) {
        if (Parcelable::class.java.isAssignableFrom(PickerParameter::class.java) ||
            Serializable::class.java.isAssignableFrom(PickerParameter::class.java)) {
          // The type is inferred from the declared PickerParameter? variable.
          __parameter = savedStateHandle["parameter"]
          if (__parameter == null) {
            throw IllegalArgumentException("Argument \"parameter\" is marked as non-null but was passed a null value")
          }
        } else {
            throw UnsupportedOperationException(PickerParameter::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
           }
      } else {
          throw IllegalArgumentException("Required argument \"parameter\" is missing and does not have an android:defaultValue")
         }
      return PickerFragmentArgs(__parameter)
    }
  }
}
