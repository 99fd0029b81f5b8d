/*
 * Shows the tailor screen inside the fragment_tailor layout by hosting TailorContentScreen in a
 * ComposeView. The title is built from the tailorSize navigation argument, and the details come
 * from a fixed string resource. The bottom bar is hidden on resume and shown again on detach, but
 * only when the host callback is a MainActivity.
 */
package com.raldeno.farfetchshop.features.product.tailor.tailor

import android.os.Bundle
import android.view.View
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.fragment.navArgs
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.core.FFParentFragment
import com.raldeno.farfetchshop.features.home.MainActivity

class TailorFragment : FFParentFragment<TailorPresenter>() {

    /**
     * The arguments bundle is read on first access, so it is only used from onViewCreated onward.
     */
    private val navArgs by navArgs<TailorFragmentArgs>()

    override fun getResourceLayout(): Int {
        return R.layout.fragment_tailor
    }

    override fun onDetach() {
        (mActivityCallback as? MainActivity)?.showBottomBar(true)
        super.onDetach()
    }

    override fun onResume() {
        (mActivityCallback as? MainActivity)?.showBottomBar(false)
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The tailorSize argument fills the placeholder in tailor_size_prediction_text, and the
        // result becomes the title.
        val tailorSuggestionsText =
            getString(R.string.tailor_size_prediction_text, navArgs.tailorSize)
        val tailorDetailsText = getString(R.string.tailor_details_text)

        // The layout must contain a ComposeView with the id tailor_screen for setContent to run.
        view.findViewById<ComposeView>(R.id.tailor_screen).apply {
            setContent {
                TailorContentScreen(
                    tailorSuggestionsText,
                    tailorDetailsText
                )
            }
        }
    }
}
