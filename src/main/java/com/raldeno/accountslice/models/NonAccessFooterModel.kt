package com.raldeno.accountslice.models

import com.raldeno.pandakit.adapters.provider.FooterWidget

/**
 * The non access footer model.
 *
 *
 */
class NonAccessFooterModel : NonAccessModel(NON_ACCESS_FOOT), FooterWidget {
}
