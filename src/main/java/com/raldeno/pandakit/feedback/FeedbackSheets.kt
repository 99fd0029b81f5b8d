package com.raldeno.pandakit.feedback

import com.raldeno.appservice.feedback.Feedback

/** Whether the feedback's question sheet is shown as [type]; null without a sheet. */
fun Feedback.isQuestionSheetOf(type: Type): Boolean? = questionSheet?.type?.equals(type.name, ignoreCase = true)
