package com.raldeno.orderslice.viewmodels

import android.os.Parcelable
import com.raldeno.pandakit.content.models.ReturnConfirmModel
import kotlinx.parcelize.Parcelize

/** The notice the contest return page shows before a return of the matched categories. */
@Parcelize
data class ContestReturnParameter(val title: String?, val content: String?) : Parcelable {
    companion object {
        fun from(model: ReturnConfirmModel) = ContestReturnParameter(model.title, model.content)
    }
}
