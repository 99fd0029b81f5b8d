package com.raldeno.orderslice.models

/** The contact-us card closing the order detail page; [liveChatCardInfo] is the order card sent to live chat. */
data class OrderDetailContactUsModel(val liveChatCardInfo: OrderLiveChatCardInfo?) :
    OrderDetailUIModel(OrderDetailModelType.CONTACT_US)
