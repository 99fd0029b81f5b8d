/*
 * Builds a vertical stack of three text views and fills them from a PidEntryModel in bind: a
 * problem message, the PID holder's masked description and an action label. Taps on the action go
 * to actionListener with the action type and the model's source type.
 */
package com.raldeno.pandakit.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.pandakit.R
import com.raldeno.pandakit.navigations.PidSourceType
import com.raldeno.pandakit.uimodel.PidEntryModel

/**
 * The PID row of an order: while clearance waits for a usable PID it asks to add or edit one,
 * otherwise it shows the attached PID with an action to change it.
 */
class PidEntryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    enum class ActionType { EDIT_OR_ADD_PID, CHANGE_PID }

    fun interface ActionListener {
        fun onAction(type: ActionType, source: PidSourceType)
    }

    var actionListener: ActionListener? = null

    private val message = TextView(context)
    private val info = TextView(context)
    private val action = TextView(context)

    init {
        orientation = VERTICAL
        addView(message)
        addView(info)
        addView(action)
    }

    fun bind(model: PidEntryModel) {
        val pid = model.pidDataModel
        // Checks run in order, so a PID that is both invalid and expired shows the invalid
        // message; a PID that is neither invalid nor expired and has its images gets no message.
        message.text = when {
            pid == null -> localizedString(R.string.pandakit_pid_order_missing)
            pid.isInvalid -> localizedString(R.string.pandakit_pid_id_selection_invalid_message)
            pid.isExpired -> localizedString(R.string.account_pid_id_selection_expire)
            pid.isNoImageError -> localizedString(R.string.account_pid_id_selection_error_no_image_text)
            else -> null
        }
        // Empty texts hide their view so no blank line is left.
        message.isVisible = !message.text.isNullOrEmpty()
        info.text = pid?.pidInfo?.description
        info.isVisible = !info.text.isNullOrEmpty()
        val type = if (model.shouldPromptPid) ActionType.EDIT_OR_ADD_PID else ActionType.CHANGE_PID
        action.text = localizedString(
            if (type == ActionType.EDIT_OR_ADD_PID) R.string.account_pid_id_uploadtext else R.string.account_pid_id_selection_clearance
        )
        // The type and model are captured now, so a later bind replaces this listener with one for
        // the new model.
        action.setOnClickListener { actionListener?.onAction(type, model.sourceType) }
    }
}
