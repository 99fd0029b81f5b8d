package com.raldeno.accountslice.models

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.raldeno.accountslice.R
import com.raldeno.accountslice.databinding.ViewPidNoticeBinding
import com.raldeno.appkit.ui.utils.colorInt
import com.raldeno.appkit.ui.utils.localizedString

/** A photo tip of the PID form: its icon and text; the right tip and highlighted ones stand out. */
data class PidNoticeModel(
    @DrawableRes val iconRes: Int,
    @StringRes val textRes: Int,
    val isRightTip: Boolean = false,
    val isHighlighted: Boolean = false,
)

/** Shows [model] in the notice row [view]. */
fun setValue(view: ViewPidNoticeBinding, model: PidNoticeModel) {
    view.ivIcon.setImageResource(model.iconRes)
    view.tvDescription.text = localizedString(model.textRes)
    view.tvDescription.setTextColor(colorInt(if (model.isRightTip || model.isHighlighted) R.color.text1 else R.color.text2))
}
