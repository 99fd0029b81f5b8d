/*
 * Lists the prompts shown before leaving the PID form. Each entry holds a Configs with a title, a
 * message, a CTA style and two button string resources for a PromptFragment dialog. Callers read
 * these values through getConfigs and the Configs getters.
 */
package com.raldeno.accountslice.models

import androidx.annotation.StringRes
import com.raldeno.accountslice.R
import com.raldeno.appkit.ui.fragments.PromptFragment

/** Why leaving the PID form asks first: unsaved changes, or a document still missing parts. */
enum class PidExitPrompt(private val configs: Configs) {
    /**
     * The prompt for leaving with unsaved changes: the DUO CTA style with one string resource for
     * each of its two buttons.
     */
    UNSAVED(
        Configs(
            R.string.account_pid_id_upload_error_exist_without_saving_title,
            R.string.account_pid_id_upload_error_exist_without_saving_text,
            PromptFragment.CTAStyle.DUO,
            R.string.account_pid_id_upload_error_exist_without_saving_cancel,
            R.string.account_pid_id_upload_error_exist_without_saving_confirm,
        )
    );

    fun getConfigs(): Configs = configs

    /**
     * All fields are private vals, so the getters below are the only way to read them and the
     * values never change after construction.
     */
    class Configs(
        @StringRes private val title: Int,
        @StringRes private val message: Int,
        private val ctaStyle: PromptFragment.CTAStyle,
        @StringRes private val positiveButton: Int,
        @StringRes private val negativeButton: Int,
    ) {
        fun getTitle() = title
        fun getMessage() = message
        fun getCtaStyle() = ctaStyle
        fun getPositiveButton() = positiveButton
        fun getNegativeButton() = negativeButton
    }
}
