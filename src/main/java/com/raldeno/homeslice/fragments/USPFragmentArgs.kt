/*
 * Holds the single required USPUiState argument of USPFragment and moves it into and out of a
 * Bundle or SavedStateHandle under the key uiState. When writing, it picks putParcelable or
 * putSerializable based on which interface USPUiState implements. Both readers throw when the key
 * is missing, when the value is null, or when USPUiState implements neither interface.
 */
package com.raldeno.homeslice.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.raldeno.homeslice.views.usp.USPUiState
import java.io.Serializable

data class USPFragmentArgs(
  val uiState: USPUiState
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is checked first, so a type that implements both interfaces is stored as a
    // Parcelable.
    if (Parcelable::class.java.isAssignableFrom(USPUiState::class.java)) {
      result.putParcelable("uiState", this.uiState as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(USPUiState::class.java)) {
      result.putSerializable("uiState", this.uiState as Serializable)
    } else {
      throw UnsupportedOperationException(USPUiState::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): USPFragmentArgs {
      // Sets the class loader that the bundle uses when it unmarshals the parcelled USPUiState.
      bundle.setClassLoader(USPFragmentArgs::class.java.classLoader)
      val __uiState : USPUiState?
      if (bundle.containsKey("uiState")) {
        if (Parcelable::class.java.isAssignableFrom(USPUiState::class.java) ||
            Serializable::class.java.isAssignableFrom(USPUiState::class.java)) {
          // If the bundle holds a value of another type under this key, the cast fails here with a
          // ClassCastException.
          __uiState = bundle.get("uiState") as USPUiState?
        } else {
          throw UnsupportedOperationException(USPUiState::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__uiState == null) {
          throw IllegalArgumentException("Argument \"uiState\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"uiState\" is missing and does not have an android:defaultValue")
      }
      return USPFragmentArgs(__uiState)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): USPFragmentArgs {
      val __uiState : USPUiState?
      if (savedStateHandle.contains("uiState")) {
        if (Parcelable::class.java.isAssignableFrom(USPUiState::class.java) ||
            Serializable::class.java.isAssignableFrom(USPUiState::class.java)) {
          __uiState = savedStateHandle.get<USPUiState?>("uiState")
        } else {
          throw UnsupportedOperationException(USPUiState::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__uiState == null) {
          throw IllegalArgumentException("Argument \"uiState\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"uiState\" is missing and does not have an android:defaultValue")
      }
      return USPFragmentArgs(__uiState)
    }
  }
}
