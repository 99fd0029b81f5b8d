/*
 * Presenter type for the web view fragment, adding nothing beyond BaseDataSource with the base
 * callback and dispatcher types.
 */
package com.raldeno.farfetchshop.fragments.webview

import com.raldeno.core.datasources.callbacks.FFBaseCallback
import com.raldeno.farfetchshop.core.BaseDataSource
import com.raldeno.tracking.dispatcher.BaseTrackingDispatcher

class WebViewPresenter : BaseDataSource<FFBaseCallback, BaseTrackingDispatcher<*>>()
