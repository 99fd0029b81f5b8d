/*
 * Declares the home feed footer widget, a HomeWidget marked as FooterWidget.
 */
package com.raldeno.homeslice.models

import com.raldeno.pandakit.adapters.provider.FooterWidget

data class HomeFooterWidget(override var title: String? = null) : HomeWidget(), FooterWidget
