/*
 * Presenter for the web view screen that adds nothing to its base data source type.
 */
package com.raldeno.farfetchshop.features.webview

import com.raldeno.core.datasources.callbacks.FFBaseCallback
import com.raldeno.farfetchshop.core.BaseDataSource
import com.raldeno.tracking.dispatcher.BaseTrackingDispatcher

class WebViewPresenter : BaseDataSource<FFBaseCallback, BaseTrackingDispatcher<*>>()
