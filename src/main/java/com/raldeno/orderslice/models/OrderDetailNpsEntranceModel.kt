package com.raldeno.orderslice.models

import com.raldeno.appservice.feedback.Feedback

/** The row asking the order's NPS [question], whose options open the NPS page. */
data class OrderDetailNpsEntranceModel(val question: Feedback.QuestionSheet.Question) :
    OrderDetailUIModel(OrderDetailModelType.NPS_ENTRANCE)
