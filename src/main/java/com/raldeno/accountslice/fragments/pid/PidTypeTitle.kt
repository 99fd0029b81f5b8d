package com.raldeno.accountslice.fragments.pid

import com.raldeno.accountslice.R
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.pandakit.navigations.PIDType

/** The name of a document type as the form shows it. */
fun getTitle(type: PIDType): String = localizedString(
    when (type) {
        PIDType.ID -> R.string.account_pid_type_id_card
        PIDType.PASSPORT -> R.string.account_pid_type_passport
    }
)
