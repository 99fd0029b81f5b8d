/*
 * Contact-us row whose ComposeView draws the row content alongside a contact-us bottom sheet,
 * gated by a visibility flag the holder keeps. Email and phone taps in the sheet go to the row
 * callback, and any sheet event hides the sheet again.
 */
package com.raldeno.farfetchshop.features.bag.components.viewholders

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import com.raldeno.branding.ds.compose.organisms.bottomsheets.DSContactUsBottomSheet
import com.raldeno.domainmodels.contactus.ContactUs
import com.raldeno.farfetchshop.R
import com.raldeno.mappers.contactus.toDS

class BagContactUsVH(val view: ComposeView) : BagVH<BagContactUsVH.Data, BagContactUsVH.BagContactUsCallback>(view) {

	/**
	 * Compose state, so changing it recomposes the bound content; it lives on the holder, not on
	 * Data, and so survives rebinds.
	 */
	private val sheetVisible = mutableStateOf(false)

	override fun bind(item: Data, callback: BagContactUsCallback) {
		view.setContent {
			BagContactUsContent(item, callback)
			SetupContactUsBottomSheet(item.contactUs, callback)
		}
	}

	@Composable
	fun SetupContactUsBottomSheet(contactUs: ContactUs, callback: BagContactUsCallback) {
		// The click lambdas are remembered per callback, which keeps them stable across
		// recompositions until a different callback is bound; a missing disclaimer falls back to
		// an empty message.
		if (sheetVisible.value) DSContactUsBottomSheet(
			title = view.context.getString(R.string.me_contacts_us_row),
			message = contactUs.disclaimer?.value ?: "",
			isDismissible = true,
			contactItems = contactUs.contacts.toDS(
				onEmailClick = remember(callback) {
					{ callback.onContactEmailClick(it) }
				},
				onPhoneClick = remember(callback) {
					{ callback.onContactPhoneClick(it) }
				}),
			bottomSheetEvents = {
				sheetVisible.value = false
			}
		)
	}

	class Data(
		var contactUs: ContactUs
	) : RowData(RowType.CONTACT_US) {
		/**
		 * isSameAs treats any Data as the same row; hasSameContentsAs relies on Data equality
		 * rather than comparing contactUs fields.
		 */
		override fun isSameAs(newItem: RowData): Boolean {
			return newItem is Data
		}

		override fun hasSameContentsAs(newItem: RowData): Boolean {
			return newItem is Data && newItem == this
		}
	}

	interface BagContactUsCallback : BagItemVH.Callback {
		fun onContactUsClick()
		fun onContactEmailClick(email: String?)
		fun onContactPhoneClick(phoneNumber: String)
	}
}
