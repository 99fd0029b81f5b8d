/*
 * Shows an undimmed overlay that plays an add-to-bag animation driven by the add-to-bag results in
 * the wishlist view model. Loading starts the animation. Success stops it and then dismisses.
 * Failure stops it, logs, posts an error message to the view model and then dismisses. Observing
 * starts in onViewCreated, once the binding and view lifecycle exist.
 */
package com.raldeno.wishlistslice.fragments

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.raldeno.appkit.common.Event
import com.raldeno.appkit.common.EventObserver
import com.raldeno.appkit.common.Result
import com.raldeno.appkit.logger.Logger
import com.raldeno.appkit.ui.fragments.OverlayFragment
import com.raldeno.appkit.ui.fragments.OverlayType
import com.raldeno.appkit.ui.utils.colorInt
import com.raldeno.pandakit.utils.getATBErrorMsg
import com.raldeno.wishlistslice.R
import com.raldeno.wishlistslice.databinding.FragmentAtbLoadingBinding
import com.raldeno.wishlistslice.viewmodels.WishListViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class ATBLoadingFragment : OverlayFragment<FragmentAtbLoadingBinding>(OverlayType.PROMPT) {
  private var dismissible: Boolean = false

  /**
   * Koin's sharedViewModel scopes this to the host activity, so the screen that starts add-to-bag
   * sees the same state and errors.
   */
  private val viewModel: WishListViewModel by sharedViewModel()

  private fun observeEvents() {
    viewModel.atbView.observe(viewLifecycleOwner, EventObserver { state ->
      when (state) {
        is Result.Loading -> binding.addToBagView.startAnimation()

        is Result.Success -> {
          // Dismissing inside the completion callback lets the success animation finish before the
          // overlay closes.
          binding.addToBagView.stopAnimation(true) { dismiss() }
        }
        is Result.Failure -> {
          binding.addToBagView.stopAnimation(false) {
            Logger.error("Add to bag error in wishlist", state.exception)
            // The error goes to the shared view model so the host screen can still show it after
            // this overlay is gone.
            viewModel._slicesError.postValue(Event(state.exception.getATBErrorMsg()))
            dismiss()
          }
        }
      }
    })
  }

  override fun isDismissible(): Boolean = dismissible

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val dialog = super.onCreateDialog(savedInstanceState)
    dialog.window?.apply {
      // Without dimming, the colored background set in onCreateView is the only backdrop.
      clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
    }
    return dialog
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    // The binding is set before super.onCreateView runs and before observeEvents reads it.
    binding = FragmentAtbLoadingBinding.inflate(inflater, container, false)
    return super.onCreateView(inflater, container, savedInstanceState)?.apply {
      setBackgroundColor(colorInt(R.color.bg_atb_animation))
      // Blocks cancelling with the back button or an outside touch, so only the result callbacks
      // close the overlay.
      isCancelable = false
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    observeEvents()
  }
}
