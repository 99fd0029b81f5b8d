package com.raldeno.pandakit.uimodel

import com.raldeno.pandakit.navigations.PIDType
import java.io.Serializable

/** A customs identity document (PID) of the user: its [pid] record and the [pidInfo] shown for it. */
data class PidDataModel(val pid: Pid, val pidInfo: PidInfo) : Serializable {
    val pidId: String get() = pid.id
    val isClearance: Boolean get() = pid.status == Status.CLEARANCE
    val isExpired: Boolean get() = pid.status == Status.EXPIRED
    val isInvalid: Boolean get() = pid.status == Status.INVALID
    val isPending: Boolean get() = pid.status == Status.PENDING

    /** An ID card needs both sides' images; a passport only its front. */
    val isNoImageError: Boolean
        get() = pid.frontImage.isNullOrBlank() || (pidInfo.type != PIDType.PASSPORT && pid.backImage.isNullOrBlank())

    val isIncomplete: Boolean get() = isNoImageError || pidInfo.name.isNullOrBlank() || pidInfo.number.isNullOrBlank()

    data class Pid(
        val id: String,
        val status: Status? = null,
        val frontImage: String? = null,
        val backImage: String? = null,
    ) : Serializable

    enum class Status { PENDING, CLEARANCE, EXPIRED, INVALID }

    data class PidInfo(val name: String?, val number: String?, val type: PIDType? = null) : Serializable {
        /** The holder's name and the number with all but its last 4 characters masked. */
        val description: String?
            get() = listOfNotNull(name, number?.let { "*".repeat((it.length - 4).coerceAtLeast(0)) + it.takeLast(4) })
                .joinToString(" ").ifBlank { null }
    }
}
