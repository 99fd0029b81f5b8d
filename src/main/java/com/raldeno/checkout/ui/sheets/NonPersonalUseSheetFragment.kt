/*
 * Builds the non-personal-use sheet. Each of its three buttons gets its own click listener object,
 * and the title and text come asynchronously from NonPersonalUseHelper, which receives the local
 * strings.
 */
package com.raldeno.checkout.ui.sheets

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.raldeno.branding.ds.modals.DSBottomSheetFragment
import com.raldeno.checkout.R
import com.raldeno.checkout.utils.NonPersonalUseHelper
import io.reactivex.rxjava3.disposables.Disposable

/** Tells the user the order is not for personal use; offers going back to the bag or contacting customer service. */
class NonPersonalUseSheetFragment : DSBottomSheetFragment() {

    interface Listener {
        fun onBackToBag()
        fun onContactCustomerService()
    }

    var listener: Listener? = null
    /**
     * Held so onDestroy can stop the content request.
     */
    private var contentDisposable: Disposable? = null

    override fun provideView(savedInstanceState: Bundle?): View {
        val view = View.inflate(context, R.layout.checkout_non_personal_use_sheet, null)
        val title = view.findViewById<TextView>(R.id.non_personal_use_title)
        val content = view.findViewById<TextView>(R.id.non_personal_use_content)
        view.findViewById<View>(R.id.non_personal_use_close).setOnClickListener(DismissClickListener(this))
        view.findViewById<View>(R.id.non_personal_use_back_to_bag).setOnClickListener(BackToBagClickListener(this))
        view.findViewById<View>(R.id.non_personal_use_contact_service).setOnClickListener(ContactServiceClickListener(this))
        // Errors are swallowed by the empty handler, leaving the title and content views as
        // inflated.
        contentDisposable = NonPersonalUseHelper.getNonPersonalUse(
            getString(R.string.ffcheckout_npu_title),
            getString(R.string.ffcheckout_npu_content)
        ).subscribe({
            title.text = it.title
            content.text = it.content
        }, {})
        return view
    }

    override fun onDestroy() {
        // Disposing before super stops a late result from writing into the views of a sheet being
        // destroyed.
        contentDisposable?.dispose()
        super.onDestroy()
    }

    companion object {
        const val TAG = "NonPersonalUseSheetFragment"

        /**
         * The listener is only attached here as a property, not through fragment arguments.
         */
        fun newInstance(listener: Listener?) = NonPersonalUseSheetFragment().also { it.listener = listener }
    }
}
