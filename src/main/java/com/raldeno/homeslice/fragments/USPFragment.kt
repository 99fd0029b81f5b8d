/*
 * Shows a bottom sheet listing items, each with an optional icon, a one-line title and a content
 * text. The fragment takes a USPUiState from its navigation arguments when its view is created. It
 * passes the title and item list to USPContent, which places a DialogNavBar above a lazy list of
 * the items. Item icons are loaded from their URLs and drawn with a tint once the bitmap is ready.
 */
package com.raldeno.homeslice.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.fragment.navArgs
import com.raldeno.appkit.ui.fragments.BaseBottomSheetDialogFragment
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.raldeno.appkit.ui.compose.fill1
import com.raldeno.appkit.ui.compose.spacing_M
import com.raldeno.appkit.ui.compose.spacing_XS_PLUS
import com.raldeno.appkit.ui.compose.textStyle
import com.raldeno.appkit.ui.compose.view.HorizontalSpacer
import com.raldeno.appkit.ui.compose.view.VerticalSpacer
import com.raldeno.appkit.ui.utils.getImageBitmapState
import com.raldeno.homeslice.views.usp.USPUiState
import com.raldeno.pandakit.ui.compose.DialogNavBar

/**
 * Passes a height ratio of 0.6 to the base bottom sheet fragment.
 */
class USPFragment : BaseBottomSheetDialogFragment(heightRatio = 0.6) {

    /**
     * Parsed lazily from the fragment's arguments Bundle through USPFragmentArgs.fromBundle, which
     * throws if uiState is missing or null.
     */
    private val args: USPFragmentArgs by navArgs()

    override fun createCustomView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ComposeView {
        return ComposeView(requireContext()).apply {
            // The state is read once here, outside setContent. The composition therefore shows the
            // state as it was when the view was created.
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

@Composable
private fun USPContent(title: String, items: List<USPUiState.ItemUiState>) {
    Column {
        DialogNavBar(title)
        // Items are spaced apart by spacing_M, and there is spacing_XS_PLUS of padding above the
        // first item, just below the nav bar.
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = spacing_M),
            contentPadding = PaddingValues(top = spacing_XS_PLUS),
            verticalArrangement = Arrangement.spacedBy(spacing_M)
        ) {
            // If the list is empty, only the nav bar and an empty list area are shown.
            items(items) { item ->
                Column(
                    modifier = Modifier.fillMaxWidth()
                ) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The icon box is only shown when the item has an icon URL
                        if (!(item.iconUrl.isNullOrBlank())) {
                            Box(
                                modifier = Modifier.size(22.dp),
                            ) {
                                // This null check repeats the blank check above; its role is to
                                // narrow iconUrl to a non-null String for the bitmap loader.
                                item.iconUrl?.let { image ->
                                    val bitmapImage by getImageBitmapState(image)
                                    // Until the bitmap state holds a value, nothing is drawn, but
                                    // the 22 dp box still reserves its space. Once loaded, the
                                    // icon fills the box and is tinted fill1.
                                    bitmapImage?.let { bitmap ->
                                        Icon(
                                            bitmap = bitmap,
                                            contentDescription = "",
                                            modifier = Modifier.fillMaxSize(),
                                            tint = fill1
                                        )
                                    }
                                }
                            }
                        }
                        // Sits between the icon box and the title. It is present even when the
                        // item has no icon.
                        VerticalSpacer(spacing_XS_PLUS)
                        Text(
                            text = item.title,
                            style = textStyle.title,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1
                        )
                    }
                    // Sits between the title row and the content text below it.
                    HorizontalSpacer(spacing_XS_PLUS)
                    Text(
                        text = item.content,
                        style = textStyle.body,
                    )
                }
            }
        }
    }
}
