package com.raldeno.farfetchshop.features.sizeguide

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.raldeno.branding.utils.gone
import com.raldeno.branding.utils.visible
import com.raldeno.common.Constants
import com.raldeno.domainmodels.contactus.ContactUs
import com.raldeno.farfetchshop.features.bottomsheets.BottomSheetSimpleListFragment
import com.raldeno.farfetchshop.features.me.ContactUsView

/**
 * Size guide screen callbacks, one per [action]: 0 shows the loaded contacts, 1 hides the contacts
 * after a failed load, 2 applies the item picked in a category or scale list sheet.
 */
class SizeGuideFragmentCallback<T, R>(
    private val fragment: BaseSizeGuideFragment<*>,
    private val action: Int,
) : (T) -> R {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: T): R = when (action) {
        0 -> showContacts(value as ContactUs) as R
        1 -> fragment.contactUsCompose.gone() as R
        else -> onListItemSelected(value as Bundle) as R
    }

    private fun showContacts(contacts: ContactUs) {
        fragment.contactUsCompose.visible()
        fragment.contactUsCompose.setContent {
            ContactUsView(contacts, fragment::onEmailClick, fragment::onPhoneNumberClick)
        }
    }

    private fun onListItemSelected(result: Bundle): Boolean {
        val index = result.getInt(BottomSheetSimpleListFragment.ITEM_SELECTED, -1)
        if (index < 0) return false
        when (result.getInt(BottomSheetSimpleListFragment.REQUESTER, -1)) {
            BaseSizeGuideFragment.SELECT_SIZE_GUIDE.CATEGORY -> fragment.dataSource.onCategorySelected(index)
            BaseSizeGuideFragment.SELECT_SIZE_GUIDE.LEFT_SCALE -> fragment.dataSource.onLeftScaleSelected(index)
            BaseSizeGuideFragment.SELECT_SIZE_GUIDE.RIGHT_SCALE -> fragment.dataSource.onRightScaleSelected(index)
        }
        return false
    }
}

/** Opens a site section in the browser once leaving the app is confirmed; [link] 0 is the contact us page. */
class OpenLinkCallback(
    private val fragment: BaseSizeGuideFragment<*>,
    private val link: Int,
) : () -> Unit {
    override fun invoke() {
        val section = if (link == 0) Constants.CONTACT_US_URL else Constants.ME_TERMS_URL
        fragment.openBrowser(fragment.dataSource.getUrlForSection(section))
    }
}

/** Opens the dialer with [phoneNumber] once the call is confirmed. */
class CallPhoneCallback(
    private val fragment: BaseSizeGuideFragment<*>,
    private val phoneNumber: String,
) : () -> Unit {
    override fun invoke() {
        fragment.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phoneNumber")))
    }
}
