/*
 * Shows a toast that slides up and fades in while visible is true, and slides down while fading
 * out once it turns false. DSToastBar wraps DSToast in that animation and, for non-null data,
 * starts a timer that calls onDismiss after data.duration. DSToast draws the content on a
 * brand-colored surface. The same onDismiss reaches both the content and the timer, so either one
 * can call it.
 */
package com.raldeno.branding.ds.compose.organisms.toasts

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import com.raldeno.branding.theme.Colors
import com.raldeno.branding.theme.spacingC16
import com.raldeno.branding.theme.spacingC8
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun DSToastBar(
    modifier: Modifier = Modifier,
    data: ToastData?,
    visible: Boolean,
    onDismiss: () -> Unit = {},
) {
    val scope = rememberCoroutineScope()
    // Kept in remembered state so the running timer survives recomposition and can be cancelled
    // when data changes.
    val dismissJob = remember { mutableStateOf<Job?>(null) }
    // The offset lambdas return the toast's full height, so it enters from one height below its
    // place and leaves by the same distance.
    AnimatedVisibility(
        modifier = modifier,
        visible = visible,
        enter = slideInVertically(initialOffsetY = { it }) +
            fadeIn(),
        exit = slideOutVertically(targetOffsetY = { it }) +
            fadeOut(),
    ) {
        if (data != null) {
            DSToast(
                data = data,
                onDismiss = onDismiss,
            )
            // The dismiss timer runs in the outer scope so it outlives the exit animation.
            LaunchedEffect(data) {
                // Changing data cancels the earlier timer and starts another, which
                // calls onDismiss after its own duration.
                dismissJob.value?.cancel()
                dismissJob.value = scope.launch {
                    // With the default duration, toMillis gives 3000, so onDismiss runs three
                    // seconds after this data first appears.
                    delay(data.duration.toMillis())
                    onDismiss()
                }
            }
        }
    }
}

@Composable
internal fun DSToast(
    modifier: Modifier = Modifier,
    data: ToastData,
    onDismiss: () -> Unit,
) {
    Surface(
        modifier = modifier
            .padding(
                start = spacingC8,
                end = spacingC8,
                bottom = spacingC16,
            )
            .wrapContentSize(),
        color = Colors.brand5,
    ) {
        ToastContent(
            data = data,
            onDismiss = onDismiss,
        )
    }
}
