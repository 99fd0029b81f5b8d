/*
 * Shows a row of bordered single-line boxes for typing a one-time code, one box for each entry in
 * the strategy's otpValues. Each box sends its edits to OtpValueChangeHandler along with its
 * index, the shared strategy, the focus requesters and the keyboard controller, so the handler can
 * update the values, move focus and report through onOtpStateChange. Backspace is decided by
 * strategy.handleBackspace, which returns the box to focus next. The IME Done action goes to
 * OtpKeyboardActionHandler, and Next moves focus one box to the right. When the row first enters
 * composition, the first box receives focus.
 */
package com.raldeno.branding.ds.compose.inputs.otp

import handlers.OtpKeyboardActionHandler
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import com.raldeno.branding.theme.Colors
import com.raldeno.branding.theme.LocalDSStyle
import com.raldeno.branding.theme.boxOTPDefaultSize
import com.raldeno.branding.theme.cornerM
import com.raldeno.branding.theme.defaultThickness
import com.raldeno.branding.theme.spacingC10
import unnamed.OtpState

@Composable
public fun DSOneTimePassword(
    modifier: Modifier = Modifier,
    strategy: DSOneTimePasswordStrategy,
    size: Dp = boxOTPDefaultSize,
    style: TextStyle = LocalDSStyle.current.dsTitleStyle.copy(
        textAlign = TextAlign.Center
    ),
    onOtpStateChange: (OtpState) -> Unit
) {
    // There is one requester per box, and it shares its index with otpValues. It is remembered, so
    // the same requesters live through recompositions and focus requests keep reaching the same
    // boxes.
    val focusRequesters = remember { List(strategy.otpLength) { FocusRequester() } }
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current

    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(
            spacingC10,
            alignment = Alignment.CenterHorizontally
        ),
        verticalAlignment = Alignment.Top
    ) {
        // The box value is rebuilt on every recomposition with the cursor placed after the text,
        // so new input goes after any existing digit. For example, the value "7" gets its
        // selection at position 1.
        strategy.otpValues.forEachIndexed { index, value ->
            BasicTextField(
                value = TextFieldValue(value, selection = TextRange(value.length)),
                onValueChange = OtpValueChangeHandler(
                    index,
                    strategy,
                    focusRequesters,
                    keyboardController,
                    focusManager,
                    onOtpStateChange
                ),
                modifier = Modifier
                    .size(size)
                    .border(
                        defaultThickness,
                        Colors.brand2,
                        RoundedCornerShape(cornerM)
                    )
                    .focusRequester(focusRequesters[index])
                    .onKeyEvent { keyEvent ->
                        // Backspace is consumed here; the strategy tells which field gets focus next
                        if (keyEvent.key == Key.Backspace) {
                            // Only KeyDown moves focus, so one press, which also sends KeyUp,
                            // moves focus once. Both events still return true below, so the text
                            // field never handles Backspace itself.
                            if (keyEvent.type == KeyEventType.KeyDown) {
                                val previousIndex = strategy.handleBackspace(index)
                                // -1 means focus stays where it is
                                if (previousIndex != -1) {
                                    // The returned index goes straight into focusRequesters, so
                                    // the strategy must return a value from 0 to otpLength minus
                                    // 1, or -1.
                                    focusRequesters[previousIndex].requestFocus()
                                }
                            }

                            return@onKeyEvent true
                        }

                        // All other keys pass through to BasicTextField as normal input.
                        return@onKeyEvent false
                    },
                textStyle = style,
                keyboardOptions = strategy.keyboardOptions.copy(
                    imeAction = if (index == strategy.otpLength - 1) {
                        ImeAction.Done
                    } else {
                        ImeAction.Next
                    }
                ),
                keyboardActions = KeyboardActions(
                    onDone = OtpKeyboardActionHandler(
                        keyboardController,
                        focusManager,
                        strategy,
                        onOtpStateChange
                    ),
                    onNext = { if (index < strategy.otpLength - 1) focusRequesters[index + 1].requestFocus() }
                ),
                singleLine = true,
                decorationBox = { innerTextField ->
                    innerTextField()
                }
            )
        }
    }

    // With Unit as the key, this runs once when the composable enters composition. firstOrNull
    // handles an otpLength of zero by requesting nothing.
    LaunchedEffect(Unit) {
        focusRequesters.firstOrNull()?.requestFocus()
    }
}
