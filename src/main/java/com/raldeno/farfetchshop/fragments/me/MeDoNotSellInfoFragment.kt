/*
 * Shows a switch for the user's do-not-sell setting and keeps it in step with the data source. The
 * stored value is loaded when the view is created and again when an error is cleared. Each toggle
 * by the user sends the new value and shows loading in the meantime. The switch flips back when
 * the save fails or reports false. Changes made by code go through toggleSwitch, which detaches
 * the listener so that they do not start another save.
 */
package com.raldeno.farfetchshop.fragments.me

import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.SwitchCompat
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.datasources.me.MeDoNotSellInfoPresenter
import com.raldeno.farfetchshop.fragments.FFParentFragment
import com.raldeno.toolkit.rx.RxResult
import io.reactivex.android.schedulers.AndroidSchedulers

class MeDoNotSellInfoFragment : FFParentFragment<MeDoNotSellInfoPresenter>(),
        CompoundButton.OnCheckedChangeListener {

    @LayoutRes
    override fun getResourceLayout(): Int {
        return R.layout.fragment_me_do_not_sell_info
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        loadDoNotSellValue()
    }

    override fun removeError() {
        super.removeError()
        // Retrying after an error reloads the stored value so that the switch shows it again.
        loadDoNotSellValue()
    }

    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        // startWith emits a loading result first, so the spinner turns on before the request runs
        // and turns off on the next result.
        addDisposable(mDataSource.setDoNotSellValue(isChecked)
                .compose(applyTransformationAndBind())
                .startWith(RxResult.loading())
                .subscribe { result ->
                    showMainLoading(result.status == RxResult.Status.LOADING)

                    if (result.status == RxResult.Status.SUCCESS) {
                        // Revert the switch when the change was not applied
                        if (result.data == false) {
                            // Only an explicit false reverts the switch; a success with null data
                            // leaves the switch as the user set it.
                            toggleSwitch(button, !isChecked)
                            showSnackBar(R.string.generic_please_try_again_error, 1)
                        }
                    } else if (result.status == RxResult.Status.ERROR) {
                        mDataSource.onError(result.requestError)
                        toggleSwitch(button, !isChecked)
                    }
                }
        )
    }

    private fun loadDoNotSellValue() {
        addDisposable(mDataSource.getDoNotSellValue()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ doNotSell ->
                    toggleSwitch(view?.findViewById<SwitchCompat>(R.id.doNotSellSwitch), doNotSell)
                }, {
                    showSnackBar(R.string.generic_please_try_again_error, 1)
                })
        )
    }

    private fun toggleSwitch(button: CompoundButton?, value: Boolean?) = button?.run {
        // Setting isChecked with the listener attached would call onCheckedChanged and send the
        // value again as a new save; a null value shows as off.
        setOnCheckedChangeListener(null)
        isChecked = value ?: false
        setOnCheckedChangeListener(this@MeDoNotSellInfoFragment)
    }

    companion object {
        const val TAG = "MeDoNotSellInfoFragment"

        /**
         * Use this factory method to create a new instance of
         * this fragment.
         *
         * @return A new instance of fragment [MeDoNotSellInfoFragment].
         */
        @JvmStatic
        fun newInstance() = MeDoNotSellInfoFragment()
    }
}
