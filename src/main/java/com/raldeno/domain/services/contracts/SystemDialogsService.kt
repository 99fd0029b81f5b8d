/*
 * Contract for asking, over a fragment, whether to leave the app, with the answer reported through
 * one of three callbacks.
 */
package com.raldeno.domain.services.contracts

import androidx.fragment.app.Fragment
import com.raldeno.domain.di.annotations.ServiceComponent

@ServiceComponent
interface SystemDialogsService {
    fun askConfirmationToLeaveTheApp(
        fragment: Fragment,
        onConfirm: () -> Unit,
        onDeny: () -> Unit,
        onCancel: () -> Unit
    )
}
