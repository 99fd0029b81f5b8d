package com.raldeno.homeslice.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.fragment.navArgs
import com.raldeno.appkit.ui.fragments.BaseBottomSheetDialogFragment

class USPFragment : BaseBottomSheetDialogFragment(heightRatio = 0.6) {

    /**
     * Parsed lazily on first access and throws if uiState is missing or null.
     */
    private val args: USPFragmentArgs by navArgs()

    override fun createCustomView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ComposeView {
        return ComposeView(requireContext()).apply {
            // Read once when the view is built; the composable receives only title and items.
            val uiState = args.uiState
            setContent {
                USPContent(
                    title = uiState.title,
                    items = uiState.items
                )
            }
        }
    }
}
