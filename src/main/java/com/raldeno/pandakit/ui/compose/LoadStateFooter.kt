/*
 * Maps a paging LoadState to a 56.dp footer band. The when covers Loading, Error and NotLoading,
 * and NotLoading draws nothing, so the band stays empty but keeps its height. The two overloads
 * differ only in whether the caller passes the background colour.
 */
package com.raldeno.pandakit.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.paging.LoadState
import com.raldeno.appkit.R
import com.raldeno.appkit.ui.compose.fillBg
import com.raldeno.appkit.ui.compose.text1
import com.raldeno.appkit.ui.compose.text2
import com.raldeno.appkit.ui.compose.textStyle

/** The footer of a paged list: a spinner while loading, a retry link on error, a gap at the end. */
@Composable
fun LoadStateFooter(loadState: LoadState, bgColor: Color = fillBg, onRetry: () -> Unit) {
    // The fixed height keeps the list from jumping as the footer switches between the spinner, the
    // retry text and nothing.
    Box(
        modifier = Modifier.fillMaxWidth().height(56.dp).background(bgColor),
        contentAlignment = Alignment.Center
    ) {
        // Retry goes through debounceClickable, so taps within the interval after an accepted tap
        // do not call onRetry again.
        when (loadState) {
            is LoadState.Loading -> CircularProgressIndicator(color = text2, strokeWidth = 2.dp, modifier = Modifier.size(24.dp))
            is LoadState.Error -> Text(
                text = stringResource(R.string.appkit_error_retry),
                style = textStyle.body,
                color = text1,
                modifier = Modifier.debounceClickable(onClick = onRetry)
            )
            is LoadState.NotLoading -> Unit
        }
    }
}

/**
 * A call with only the state and the callback picks this overload over the default-argument one.
 * It forwards fillBg, so both paths draw the same footer.
 */
@Composable
fun LoadStateFooter(loadState: LoadState, onRetry: () -> Unit) = LoadStateFooter(loadState, fillBg, onRetry)
