/*
 * Declares the WeChat presenter as a plain DetailsPaymentPresenter, typed to the base checkout
 * callback and a generic tracking dispatcher, with no members of its own.
 */
package com.raldeno.checkout.ui.payments.external.wechat

import com.raldeno.checkout.trackingv2.dispatcher.BaseTrackingCheckoutDispatcher
import com.raldeno.checkout.ui.base.BaseCheckoutCallback
import com.raldeno.checkout.ui.payments.DetailsPaymentPresenter
import com.raldeno.core.tracking_v2.TrackingModel

internal class WeChatPresenter() :
    DetailsPaymentPresenter<BaseCheckoutCallback, BaseTrackingCheckoutDispatcher<TrackingModel>>()
