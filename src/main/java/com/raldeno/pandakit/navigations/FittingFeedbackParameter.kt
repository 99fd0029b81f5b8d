package com.raldeno.pandakit.navigations

import com.raldeno.appkit.navigator.Parameterized

/** Opens the fitting feedback form of the order item [itemId]. */
data class FittingFeedbackParameter(val itemId: String) : Parameterized
