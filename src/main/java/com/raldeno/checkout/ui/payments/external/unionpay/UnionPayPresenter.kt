package com.raldeno.checkout.ui.payments.external.unionpay

import com.raldeno.checkout.trackingv2.dispatcher.BaseTrackingCheckoutDispatcher
import com.raldeno.checkout.ui.base.BaseCheckoutCallback
import com.raldeno.checkout.ui.payments.DetailsPaymentPresenter
import com.raldeno.core.tracking_v2.TrackingModel

/** Fixes the type parameters of DetailsPaymentPresenter for UnionPayFragment. */
class UnionPayPresenter :
    DetailsPaymentPresenter<BaseCheckoutCallback, BaseTrackingCheckoutDispatcher<TrackingModel>>()
