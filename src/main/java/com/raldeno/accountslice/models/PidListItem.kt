/*
 * Models the rows of a selection list: a header that may show a divider, and a row wrapping a
 * PidDataModel with a selection flag. A Pid row reads its status flags from the wrapped model and
 * turns them into a status message and two text colours. The base getDescription returns null, so
 * only Pid rows supply a description.
 */
package com.raldeno.accountslice.models

import com.raldeno.accountslice.R
import com.raldeno.appkit.ui.utils.colorInt
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.pandakit.uimodel.PidDataModel

sealed class PidListItem {

    data class Header(var shouldShowDivider: Boolean = true) : PidListItem()
    data class Pid(var pidDataModel: PidDataModel, var isSelected: Boolean) : PidListItem() {

        val pidId: String get() = pidDataModel.pidId

        override fun getDescription(): String? = pidDataModel.pidInfo.description

        /**
         * Checks run in this order and the first match wins, so an expired item that also lacks an
         * image shows only the expire text.
         */
        fun getStatusMessage(): String? = when {
            isClearance() -> localizedString(R.string.account_pid_id_selection_clearance)
            isExpired() -> localizedString(R.string.account_pid_id_selection_expire)
            isInvalid() -> localizedString(R.string.account_pid_id_selection_invalid)
            isNoImageError() -> localizedString(R.string.account_pid_id_selection_error_no_image_text)

            else -> null
        }

        val primaryTextColor: Int
            get() = if (!isClearance() && !isExpired() && !isInvalid()) {
                colorInt(R.color.text1)
            } else {
                colorInt(R.color.text2)
            }

        /**
         * Clearance alone dims the primary text but leaves this one at text1.
         */
        val secondaryTextColor: Int
            get() = if (!isExpired() && !isInvalid()) {
                colorInt(R.color.text1)
            } else {
                colorInt(R.color.text2)
            }

        fun isNoImageErrorOnly(): Boolean {
            return !isClearance() && !isExpired() && !isInvalid() && isNoImageError()
        }

        fun hasAnyIssue(): Boolean {
            return isClearance() || isExpired() || isInvalid() || isNoImageError()
        }

        fun isClearance() = pidDataModel.isClearance
        fun isNotClearance() = !isClearance()
        fun isExpired() = pidDataModel.isExpired
        fun isNoImageError() = pidDataModel.isNoImageError
        fun isInvalid() = pidDataModel.isInvalid
        fun isPending() = pidDataModel.isPending
    }

    open fun getDescription(): String? = null
}
