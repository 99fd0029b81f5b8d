/*
 * Header view that inflates its layout into itself and lets callers switch its tint and a circular
 * progress spinner.
 */
package com.raldeno.appkit.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.raldeno.appkit.R
import com.raldeno.appkit.databinding.ViewRefreshableHeaderBinding
import com.raldeno.appkit.ui.compose.fill1
import com.raldeno.appkit.ui.compose.fillBg
import com.raldeno.appkit.ui.utils.colorInt

class RefreshableHeaderView(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    val binding = ViewRefreshableHeaderBinding.inflate(LayoutInflater.from(context), this)

    fun updateView(backgroundFill: Boolean = false, showProgress: Boolean = false) {
        // backgroundFill picks the background fill colors for both the tint and the spinner;
        // otherwise both use fill1.
        binding.imageView.setColorFilter(
            if (backgroundFill) colorInt(R.color.fill_background) else colorInt(R.color.fill1)
        )
        // Content is replaced on each call, so passing showProgress false leaves the compose view
        // empty and removes an earlier spinner.
        binding.composeView.setContent {
            if (showProgress) {
                CircularProgressIndicator(
                    modifier = Modifier.fillMaxSize(),
                    color = if (backgroundFill) fillBg else fill1,
                    strokeWidth = 1.dp
                )
            }
        }
    }
}
