/*
 * A composable banner showing the Payback icon, a description and a single-line numeric field
 * whose border, label, supporting text and trailing icon follow a component state. Each edit
 * stores the text, replaces the state with the caller's validate result and reports it through
 * onStateChange. Pressing Enter, the default keyboard action and losing focus each run
 * validateMaxLength, which can only push the state to Error. The label, supporting-text and icon
 * helpers each switch on that state, and a null state is drawn as Regular.
 */
package com.raldeno.branding.ds.compose.organisms

import android.view.KeyEvent
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.KeyboardType
import com.raldeno.branding.ds.banner.DSPaybackSupportingText
import com.raldeno.branding.ds.compose.atoms.DSComponentState
import com.raldeno.branding.theme.Colors
import com.raldeno.branding.theme.LocalDSStyle
import com.raldeno.branding.theme.cornerM
import com.raldeno.branding.theme.spacingC16
import com.raldeno.branding.theme.spacingC24
import com.raldeno.branding.theme.spacingC48
import com.raldeno.branding.theme.spacingC8
import com.raldeno.branding.utils.asAnnotatedString

/**
 * DSPaybackCustomerNumberBanner.
 *
 * @param modifier The modifier to apply to the component.
 * @param descriptionText Description text for the banner.
 * @param labelText Label text for input field.
 * @param validate Maps the entered value to a component state.
 * @param onStateChange Called with the new component state.
 * @param text Supporting text with regular and error messages.
 * @param state The state of the component. Default is DSComponentState.Regular.
 * @param maxLength Expected number of characters; shorter non-empty input is flagged as an error. Default is 10.
 * @param options The keyboard options.
 * @param actions The keyboard actions.
 */
@Composable
fun DSPaybackCustomerNumberBanner(
    modifier: Modifier = Modifier,
    descriptionText: String,
    labelText: String,
    validate: (String) -> DSComponentState = { DSComponentState.Regular },
    onStateChange: (newState: DSComponentState?) -> Unit = {},
    text: DSPaybackSupportingText? = null,
    state: DSComponentState? = DSComponentState.Regular,
    maxLength: Int = 10,
    options: KeyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Number),
    actions: KeyboardActions? = null,
) {
    val focusManager = LocalFocusManager.current
    // The field always starts empty, and no parameter supplies an initial or external value.
    val value = rememberSaveable { mutableStateOf("") }
    // The state argument only seeds this value, because rememberSaveable runs its initializer
    // once; later changes to the state argument are ignored.
    val componentState = rememberSaveable { mutableStateOf(state) }

    Column(
        modifier = modifier
            .background(Colors.brand5, RoundedCornerShape(cornerM))
            .padding(spacingC16, spacingC24),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Image(
            painter = painterResource(id = com.raldeno.branding.R.drawable.ds_icon_payback),
            contentDescription = "Payback",
        )
        Spacer(modifier = Modifier.height(spacingC8))
        Text(
            text = descriptionText.asAnnotatedString(),
            style = LocalDSStyle.current.dsBodyStyle,
        )
        Spacer(modifier = Modifier.height(spacingC8))

        // validate runs on every keystroke and its result overwrites any Error set by
        // validateMaxLength. With maxLength 10 and the default validate, blurring on "123" gives
        // Error, and typing "4" sets Regular again.
        OutlinedTextField(
            value = value.value,
            onValueChange = {
                value.value = it
                componentState.value = validate(it)
                onStateChange(componentState.value)
            },
            modifier = Modifier
                .fillMaxWidth()
                .defaultMinSize(minHeight = spacingC48)
                .onKeyEvent {
                    // onKeyEvent receives both key down and key up, so Enter can reach
                    // validateMaxLength twice; the Error guard there keeps the second call from
                    // reporting again. Returning true consumes the key.
                    if (it.nativeKeyEvent.keyCode == KeyEvent.KEYCODE_ENTER) {
                        validateMaxLength(maxLength, value, onStateChange, componentState)
                        // Clearing focus also fires onFocusChanged below, which validates once
                        // more, but this changes nothing because the state already reflects this
                        // value.
                        focusManager.clearFocus()
                        true
                    } else {
                        false
                    }
                }
                .onFocusChanged {
                    // This also runs on the first unfocused report, when the value is still empty,
                    // and validateMaxLength leaves empty input alone.
                    if (!it.isFocused) {
                        validateMaxLength(maxLength, value, onStateChange, componentState)
                    }
                },
            isError = componentState.value == DSComponentState.Error,
            label = {
                LabelText(
                    labelText = labelText,
                    state = componentState.value ?: DSComponentState.Regular
                )
            },
            supportingText = {
                if (text != null) {
                    // Supporting text is drawn only when a DSPaybackSupportingText is given, and
                    // its message follows the same state as the border.
                    SupportingText(componentState.value ?: DSComponentState.Regular, text)
                }
            },
            trailingIcon = {
                TrailingIcon(state = componentState.value ?: DSComponentState.Regular)
            },
            keyboardOptions = options,
            keyboardActions = actions ?: KeyboardActions {
                // This default applies only when actions is null. Caller-supplied actions replace
                // it, and then only Enter and loss of focus still check the length.
                validateMaxLength(maxLength, value, onStateChange, componentState)
                focusManager.clearFocus()
            },
            singleLine = true,
            shape = RoundedCornerShape(cornerM),
            colors = OutlinedTextFieldDefaults.colors(
                focusedBorderColor = Colors.brand2,
                focusedLabelColor = Colors.brand2,
                unfocusedBorderColor = Colors.brand2,
                errorLabelColor = Colors.error1,
                errorBorderColor = Colors.error1,
                cursorColor = Colors.text1
            )
        )
    }
}

@Composable
fun LabelText(labelText: String, state: DSComponentState) {
    // Regular and Validated share the regular label, so only Error changes its colour.
    when (state) {
        DSComponentState.Regular -> {
            LabelTextRegular(labelText)
        }

        DSComponentState.Validated -> {
            LabelTextRegular(labelText)
        }

        DSComponentState.Error -> {
            LabelTextError(labelText)
        }
    }
}

// Marks a non-empty value shorter than maxLength as an error and reports the change once.
fun validateMaxLength(
    maxLength: Int,
    value: MutableState<String>,
    onStateChange: (newState: DSComponentState?) -> Unit,
    componentState: MutableState<DSComponentState?>
) {
    // With maxLength 10, "12345" is flagged, while "" and "1234567890" are left unchanged. Input
    // longer than maxLength is not flagged, and this check never clears an existing Error.
    if (value.value.isNotEmpty() && value.value.length < maxLength) {
        // Reporting only on the change into Error keeps repeated Enter, keyboard-action and blur
        // calls from sending onStateChange more than once.
        if (componentState.value != DSComponentState.Error) {
            componentState.value = DSComponentState.Error
            onStateChange(componentState.value)
        }
    }
}

@Composable
fun LabelTextError(labelText: String) {
    // The label uses the error colour so it matches errorLabelColor on the field border.
    Text(
        text = labelText,
        color = Colors.error1,
        style = LocalDSStyle.current.dsFootnoteStyle
    )
}

@Composable
fun LabelTextRegular(labelText: String) {
    Text(
        text = labelText,
        color = Colors.brand2,
        style = LocalDSStyle.current.dsFootnoteStyle
    )
}

@Composable
fun SupportingText(state: DSComponentState, text: DSPaybackSupportingText) {
    // Regular and Validated both show regularMessage, and only Error switches to errorMessage.
    when (state) {
        DSComponentState.Regular -> {
            SupportingTextRegular(text.regularMessage)
        }

        DSComponentState.Validated -> {
            SupportingTextRegular(text.regularMessage)
        }

        DSComponentState.Error -> {
            SupportingTextError(text.errorMessage)
        }
    }
}

@Composable
fun SupportingTextError(supportingText: String) {
    // The error colour here matches the border and label, so all three change together when the
    // state becomes Error.
    Text(
        text = supportingText,
        color = Colors.error1,
        style = LocalDSStyle.current.dsFootnoteStyle
    )
}

@Composable
fun SupportingTextRegular(supportingText: String) {
    // Non-error supporting text uses the secondary text colour rather than the brand colour used
    // by the label.
    Text(
        text = supportingText,
        color = Colors.text2,
        style = LocalDSStyle.current.dsFootnoteStyle
    )
}

@Composable
fun TrailingIcon(state: DSComponentState) {
    // Only Validated and Error draw an icon, so a field in Regular state has an empty trailing
    // slot.
    when (state) {
        DSComponentState.Regular -> {
            // No icon
        }

        DSComponentState.Validated -> {
            TrailingIconCheckOk()
        }

        DSComponentState.Error -> {
            TrailingIconError()
        }
    }
}

@Composable
fun TrailingIconCheckOk() {
    // The tick icon is tinted with the success colour, so the drawable's own colour is not shown.
    Image(
        painter = painterResource(id = com.raldeno.branding.R.drawable.ds_icon_tick_circle),
        contentDescription = "Verified",
        colorFilter = ColorFilter.tint(Colors.success1)
    )
}

@Composable
fun TrailingIconError() {
    // The exclamation icon is tinted with the same error colour as the border and label.
    Image(
        painter = painterResource(id = com.raldeno.branding.R.drawable.ds_icon_exclamation_circle),
        contentDescription = "Error",
        colorFilter = ColorFilter.tint(Colors.error1)
    )
}
