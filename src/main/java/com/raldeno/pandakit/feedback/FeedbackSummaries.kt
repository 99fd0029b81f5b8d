package com.raldeno.pandakit.feedback

import com.raldeno.appservice.order.Order

/** Whether this summary is of a question sheet shown as [type] (the summary's type names it, e.g. "ORDER_NPS"). */
fun Order.FeedbackSummary.isQuestionSheetOf(type: Type): Boolean = this.type.equals(type.name, ignoreCase = true)
