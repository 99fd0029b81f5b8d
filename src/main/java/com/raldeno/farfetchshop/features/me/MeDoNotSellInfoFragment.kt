/*
 * Shows the Do Not Sell switch and keeps it in step with the presenter. The stored value is loaded
 * when the view is created and again when an error is removed, and each toggle writes the new
 * value. The code changes the switch state only through setSwitchCheckedSilently, which also
 * attaches this fragment as the listener, so a toggle made before the first value arrives reaches
 * no handler here.
 */
package com.raldeno.farfetchshop.features.me

import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import com.raldeno.core.utils.extensions.uiSubscribe
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.core.FFParentFragment
import com.raldeno.toolkit.http.RequestError
import com.google.android.material.materialswitch.MaterialSwitch

class MeDoNotSellInfoFragment :
    FFParentFragment<MeDoNotSellInfoPresenter>(), CompoundButton.OnCheckedChangeListener {

    private lateinit var doNotSellSwitch: MaterialSwitch

    override fun getResourceLayout(): Int {
        return R.layout.fragment_me_do_not_sell_info
    }

    /**
     * Loads the value again once the error state is cleared, as a retry.
     */
    override fun removeError() {
        super.removeError()
        addDisposable(mDataSource.getDoNotSellValue().uiSubscribe({ consumeDoNotSellValue(it) }))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //Initializing views
        doNotSellSwitch = requireView().findViewById(R.id.doNotSellSwitch)

        addDisposable(mDataSource.getDoNotSellValue().uiSubscribe({ consumeDoNotSellValue(it) }))
    }

    private fun consumeDoNotSellValue(shouldTrack: Boolean) {
        setSwitchCheckedSilently(doNotSellSwitch, shouldTrack)
    }

    /**
     * Writes the new value; both the success and the error callbacks can put the switch back.
     */
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        addDisposable(
            mDataSource.setDoNotSellValue(isChecked).uiSubscribe(
                { consumeSetValueResult(button, isChecked, it) },
                { consumeError(button, isChecked, it) },
                ::showMainLoading
            )
        )
    }

    private fun consumeSetValueResult(
        buttonView: CompoundButton,
        isChecked: Boolean,
        saved: Boolean
    ) {
        // The emitted value tells whether the write was saved: the switch keeps the new state, or
        // goes back to its state from before the toggle.
        setSwitchCheckedSilently(buttonView, if (saved) isChecked else !isChecked)
    }

    /**
     * Reports the error to the presenter and returns the switch to its state from before the
     * toggle.
     */
    private fun consumeError(buttonView: CompoundButton, isChecked: Boolean, error: RequestError) {
        mDataSource.onError(error)
        setSwitchCheckedSilently(buttonView, !isChecked)
    }

    /**
     * The listener is detached first so that the programmatic change does not call
     * onCheckedChanged and start another write; a null value counts as unchecked.
     */
    private fun setSwitchCheckedSilently(button: CompoundButton?, checked: Boolean?) {
        button?.let {
            it.setOnCheckedChangeListener(null)
            it.isChecked = checked ?: false
            it.setOnCheckedChangeListener(this)
        }
    }

    companion object {

        const val TAG = "MeDoNotSellInfoFragment"

        @JvmStatic
        fun newInstance(): MeDoNotSellInfoFragment {
            return MeDoNotSellInfoFragment()
        }
    }
}
