/*
 * Shows a centred dialog whose body is either Compose content supplied by the caller or a standard
 * layout built from a PromptConfigs. The companion's build or create fills a fresh PromptConfigs
 * through a receiver lambda, and newInstance stores custom content instead. The many listener
 * setters each store one of three callbacks. show hands the fragment to the navigator's fragment
 * manager, and onCreateView then composes the content or Prompt, which reads the configs and sends
 * button taps to the stored callbacks. These are plain fields rather than Compose state, so set
 * them before the view is created: a change made after the first composition does not redraw the
 * prompt.
 */
package com.raldeno.appkit.ui.fragments

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.fragment.app.DialogFragment
import com.raldeno.appkit.navigator.Navigator
import com.raldeno.appkit.ui.compose.Fill1
import com.raldeno.appkit.ui.compose.FillBg
import com.raldeno.appkit.ui.compose.Spacing_M
import com.raldeno.appkit.ui.compose.Spacing_S
import com.raldeno.appkit.ui.compose.Spacing_XS
import com.raldeno.appkit.ui.compose.TextStyle
import com.raldeno.appkit.ui.utils.clickNoIndication
import com.raldeno.appkit.ui.utils.localizedString

/** A centred dialog with a title, a message and one or two buttons, or any Compose content. */
class PromptFragment : DialogFragment() {

    /**
     * DUO puts the negative and positive buttons side by side and DUO_VERTICAL stacks them. Every
     * other style shows only the positive button, drawn light for WHITE_BLOCK and WHITE_ARROW and
     * dark otherwise. Prompt draws the arrow styles the same as the block styles.
     */
    enum class CTAStyle { DUO, DUO_VERTICAL, BLACK_BLOCK, WHITE_BLOCK, BLACK_ARROW, WHITE_ARROW }

    /** What the prompt shows; the setters come in the several forms its callers use. */
    class PromptConfigs {
        var title: CharSequence? = null
        var description: CharSequence? = null
        /**
         * Alias for description, so reading or writing either one gives the same value.
         */
        var message: CharSequence?
            get() = description
            set(value) {
                description = value
            }
        var positiveText: CharSequence? = null
        var negativeText: CharSequence? = null
        var ctaStyle: CTAStyle = CTAStyle.BLACK_BLOCK
        var descriptionGravity: Int = Gravity.CENTER

        /**
         * The setter resolves the string at once, so title holds the text in the app language at
         * the time of assignment. Whichever of titleRes and title is assigned last wins.
         */
        var titleRes: Int = 0
            set(value) {
                field = value
                title = localizedString(value)
            }
        var textRes: Int = 0
            set(value) {
                field = value
                description = localizedString(value)
            }
        var positiveTextResId: Int = 0
            set(value) {
                field = value
                positiveText = localizedString(value)
            }
        /**
         * Alias for positiveTextResId, so assigning it also resolves positiveText.
         */
        var buttonRes: Int
            get() = positiveTextResId
            set(value) {
                positiveTextResId = value
            }
        var negativeTextResId: Int = 0
            set(value) {
                field = value
                negativeText = localizedString(value)
            }

        /**
         * The short, set and alias forms all end in the same fields. The resource forms go through
         * the resolving setters above, and the text forms write the text fields directly.
         */
        fun title(@StringRes resId: Int) = setTitle(resId)
        fun setTitle(@StringRes resId: Int) {
            titleRes = resId
        }
        fun setTitleText(text: CharSequence?) {
            title = text
        }
        fun message(@StringRes resId: Int) = setMessage(resId)
        fun setMessage(@StringRes resId: Int) {
            textRes = resId
        }
        fun setContent(@StringRes resId: Int) = setMessage(resId)
        fun setMessageText(text: CharSequence?) {
            description = text
        }
        fun positiveButton(@StringRes resId: Int) = setPositiveButton(resId)
        fun setPositiveButton(@StringRes resId: Int) {
            positiveTextResId = resId
        }
        fun setPrimaryCta(@StringRes resId: Int) = setPositiveButton(resId)
        fun setPositiveButtonText(text: CharSequence?) {
            positiveText = text
        }
        fun negativeButton(@StringRes resId: Int) = setNegativeButton(resId)
        fun setNegativeButton(@StringRes resId: Int) {
            negativeTextResId = resId
        }
        fun setSecondaryCta(@StringRes resId: Int) = setNegativeButton(resId)
        fun ctaStyle(style: CTAStyle) {
            ctaStyle = style
        }
        /**
         * Without this JvmName, the function and the setter generated for the ctaStyle property
         * would have the same JVM signature.
         */
        @JvmName("applyCtaStyle")
        fun setCtaStyle(style: CTAStyle) {
            ctaStyle = style
        }
    }

    /**
     * build replaces this object as a whole. A fragment made with the constructor or with
     * newInstance keeps the empty defaults.
     */
    private var configs = PromptConfigs()
    /**
     * When set, this replaces the standard layout entirely, so the configs and button listeners
     * play no part in what is drawn.
     */
    private var content: (@Composable () -> Unit)? = null
    private var onPositive: (() -> Unit)? = null
    private var onNegative: (() -> Unit)? = null
    private var onDismissed: (() -> Unit)? = null

    /**
     * Each alias below stores into onPositive, and only the last listener set is kept.
     */
    fun setPositiveClickListener(listener: () -> Unit) {
        onPositive = listener
    }
    fun setOnPositiveClickListener(listener: () -> Unit) = setPositiveClickListener(listener)
    fun setPositiveListener(listener: () -> Unit) = setPositiveClickListener(listener)
    fun setOnConfirmClick(listener: () -> Unit) = setPositiveClickListener(listener)
    fun setOnConfirmClickListener(listener: () -> Unit) = setPositiveClickListener(listener)
    fun setOnPrimaryClick(listener: () -> Unit) = setPositiveClickListener(listener)
    fun setOnRightBtnClick(listener: () -> Unit) = setPositiveClickListener(listener)
    fun onPositiveClick(listener: () -> Unit) = setPositiveClickListener(listener)

    /**
     * Each alias below stores into onNegative, and only the last listener set is kept.
     */
    fun setNegativeClickListener(listener: () -> Unit) {
        onNegative = listener
    }
    fun setOnNegativeClickListener(listener: () -> Unit) = setNegativeClickListener(listener)
    fun setNegativeListener(listener: () -> Unit) = setNegativeClickListener(listener)
    fun setOnCancelClick(listener: () -> Unit) = setNegativeClickListener(listener)
    fun setOnCancelClickListener(listener: () -> Unit) = setNegativeClickListener(listener)
    fun setOnSecondaryClick(listener: () -> Unit) = setNegativeClickListener(listener)
    fun setOnLeftBtnClick(listener: () -> Unit) = setNegativeClickListener(listener)
    fun onNegativeClick(listener: () -> Unit) = setNegativeClickListener(listener)

    fun setOnDismiss(listener: () -> Unit) {
        onDismissed = listener
    }

    /** Shows the prompt over the app's current screen. */
    fun show() {
        // When the navigator has no fragment manager, nothing is shown and no error is raised.
        Navigator.fragmentManager?.let { show(it, TAG) }
    }

    fun showPrompt() = show()

    /**
     * A transparent window background means only the background of the composed column shows.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = super.onCreateDialog(savedInstanceState).apply {
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(inflater.context).apply {
            // Custom content takes priority over the standard layout.
            setContent { content?.invoke() ?: Prompt(configs) }
        }

    override fun onDismiss(dialog: android.content.DialogInterface) {
        super.onDismiss(dialog)
        // Runs after the base class handles the dismissal, whether a button called dismiss or the
        // dialog was cancelled.
        onDismissed?.invoke()
    }

    @Composable
    private fun Prompt(configs: PromptConfigs) {
        Column(
            modifier = Modifier.background(FillBg).padding(Spacing_M),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            configs.title?.let { Text(it.toString(), style = TextStyle.title, textAlign = TextAlign.Center) }
            configs.description?.let {
                // Only Gravity.START aligns the message to the start. Any other gravity value
                // centres it.
                Text(
                    it.toString(),
                    modifier = Modifier.fillMaxWidth().padding(top = Spacing_S),
                    style = TextStyle.body,
                    textAlign = if (configs.descriptionGravity == Gravity.START) TextAlign.Start else TextAlign.Center
                )
            }
            // Missing button texts fall back to the yes and cancel strings, resolved in the app
            // language at each composition.
            val positive = (configs.positiveText ?: localizedString(com.raldeno.appkit.R.string.appkit_yes)).toString()
            val negative = (configs.negativeText ?: localizedString(com.raldeno.appkit.R.string.appkit_cancel)).toString()
            // Only the two duo styles show a negative button.
            val twoButtons = configs.ctaStyle == CTAStyle.DUO || configs.ctaStyle == CTAStyle.DUO_VERTICAL
            // Only the two white styles give the single positive button a light fill. DUO keeps it
            // dark.
            val primaryDark = configs.ctaStyle != CTAStyle.WHITE_BLOCK && configs.ctaStyle != CTAStyle.WHITE_ARROW
            if (configs.ctaStyle == CTAStyle.DUO_VERTICAL) {
                Column(Modifier.padding(top = Spacing_M), verticalArrangement = Arrangement.spacedBy(Spacing_XS)) {
                    // In the stacked layout the positive button is always dark and sits above the
                    // negative one.
                    PromptButton(positive, true, Modifier.fillMaxWidth()) { onPositive?.invoke() }
                    // invoke returns Unit, which is never null, so dismiss runs only when no
                    // negative listener is stored. A listener that is set must close the prompt
                    // itself.
                    PromptButton(negative, false, Modifier.fillMaxWidth()) { onNegative?.invoke() ?: dismiss() }
                }
            } else {
                Row(Modifier.padding(top = Spacing_M), horizontalArrangement = Arrangement.spacedBy(Spacing_XS)) {
                    // The negative button comes first in the row, and equal weights split the
                    // width evenly between the two buttons.
                    if (twoButtons) PromptButton(negative, false, Modifier.weight(1f)) { onNegative?.invoke() ?: dismiss() }
                    // As with the negative button, a stored positive listener replaces the default
                    // dismiss.
                    PromptButton(positive, primaryDark, Modifier.weight(1f)) { onPositive?.invoke() ?: dismiss() }
                }
            }
        }
    }

    @Composable
    private fun PromptButton(text: String, dark: Boolean, modifier: Modifier, onClick: () -> Unit) {
        // Fixed 44dp height with a 1dp Fill1 border. dark swaps the fill and text colours between
        // Fill1 and FillBg.
        Box(
            modifier = modifier
                .height(44.dp)
                .background(if (dark) Fill1 else FillBg)
                .border(1.dp, Fill1)
                .clickNoIndication(onClick = onClick),
            contentAlignment = Alignment.Center
        ) {
            Text(text, style = TextStyle.button, color = if (dark) FillBg else Fill1)
        }
    }

    companion object {
        private const val TAG = "PromptFragment"

        /** A prompt built from [configure]. */
        fun build(configure: PromptConfigs.() -> Unit): PromptFragment =
            PromptFragment().apply { configs = PromptConfigs().apply(configure) }

        /**
         * Alias for build.
         */
        fun create(configure: PromptConfigs.() -> Unit): PromptFragment = build(configure)

        /** A prompt drawing [content] instead of the standard layout. */
        fun newInstance(content: @Composable () -> Unit): PromptFragment = PromptFragment().apply { this.content = content }
    }
}
