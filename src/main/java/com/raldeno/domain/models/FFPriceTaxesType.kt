/*
 * Maps each tax and duty regime of a price to two string resources, one for the product page and
 * one for merchant groups, with -1 where no message is shown. Several regimes share a pair; for
 * example, every DDP or FTA combination uses the import-duties texts.
 */
package com.raldeno.domain.models

import androidx.annotation.StringRes
import com.raldeno.domain.R

/**
 * Tax and duty regime of a price, with the message shown on the product page and for a merchant group;
 * -1 means no message.
 */
enum class FFPriceTaxesType(@StringRes val productMessageId: Int, @StringRes val merchantMessageId: Int) {
    NONE(-1, -1),
    VAT(R.string.taxes_info_included, R.string.merchant_inform_vat),
    DDP(R.string.taxes_info_import_duties, R.string.merchant_inform_duties_paid),
    /**
     * DAP and DDU show only the default product text and have no merchant message.
     */
    DAP(R.string.taxes_info_default, -1),
    DDU(R.string.taxes_info_default, -1),
    FTA(R.string.taxes_info_import_duties, R.string.merchant_inform_duties_paid),
    DUTIES(R.string.taxes_info_import_duties, R.string.merchant_inform_duties_paid),
    VAT_AND_DDP(R.string.taxes_info_import_duties, R.string.merchant_inform_duties_paid),
    VAT_AND_DDU(R.string.taxes_info_included, R.string.merchant_inform_vat),
    DDP_AND_DDU(R.string.taxes_info_import_duties, R.string.merchant_inform_duties_paid),
    FTA_AND_DDP(R.string.taxes_info_import_duties, R.string.merchant_inform_duties_paid),
    FTA_AND_VAT(R.string.taxes_info_import_duties, R.string.merchant_inform_duties_paid),
    FTA_AND_VAT_AND_DDP(R.string.taxes_info_import_duties, R.string.merchant_inform_duties_paid)
}
