/*
 * Holds what a one-click login view shows. create copies every value as given, except the operator
 * type, which becomes its display text through desc.
 */
package com.raldeno.loginslice.views

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.AnnotatedString
import com.raldeno.pandakit.models.OperatorType

data class OneClickLoginModel(
    val number: String,
    val operateStr: String,
    val isPolicyAgreed: MutableState<Boolean>,
    val agreeMessage: String,
    val policyMessage: AnnotatedString,
    val oneLoginAdSource: String?,
) {
    companion object {
        fun create(
            number: String,
            operatorType: OperatorType,
            isPolicyAgreed: MutableState<Boolean>,
            agreeMessage: String,
            policyMessage: AnnotatedString,
            oneLoginAdSource: String?,
        ): OneClickLoginModel {
            return OneClickLoginModel(
                number = number,
                operateStr = operatorType.desc,
                isPolicyAgreed = isPolicyAgreed,
                agreeMessage = agreeMessage,
                policyMessage = policyMessage,
                oneLoginAdSource = oneLoginAdSource,
            )
        }
    }
}
