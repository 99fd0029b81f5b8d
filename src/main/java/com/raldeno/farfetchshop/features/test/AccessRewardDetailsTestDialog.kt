/*
 * Sets up a test dialog whose views are looked up in onViewCreated and wired in onActivityCreated,
 * which runs afterwards, so the lateinit fields are assigned before use. A given mock id shows the
 * radio group with that option checked and the switch on; otherwise the group is hidden. The
 * switch and radio group keep each other in step, and saving reports either the mock choice or API
 * data, then dismisses.
 */
package com.raldeno.farfetchshop.features.test

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup

import androidx.fragment.app.DialogFragment

import com.raldeno.branding.ds.action.DSButtonPrimary
import com.raldeno.farfetchshop.R
import com.google.android.material.switchmaterial.SwitchMaterial

/**
 * Test dialog for choosing mocked reward details, picked by radio option, or API data. The choice
 * is reported to the listener when saving. The defaults give the no-argument constructor the
 * system uses to re-create the dialog; a re-created dialog has no listener to report to.
 */
class AccessRewardDetailsTestDialog(
    private val mockSelectionId: Int? = null,
    private val saveSelectedOptionsListener: SaveSelectedOptions? = null,
) :
    DialogFragment() {
    private lateinit var mockRadioGroup: RadioGroup
    private lateinit var useMockSwitch: SwitchMaterial
    private lateinit var saveBtn: DSButtonPrimary
    private var mockEnabled: Boolean = false

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        mockSelectionId?.let {
            mockRadioGroup.visibility = View.VISIBLE
            useMockSwitch.isChecked = true
            // Set directly because the switch listener is attached only below, so checking the
            // switch here does not update this flag.
            mockEnabled = true
            mockRadioGroup.check(it)
        } ?: run {
            mockRadioGroup.visibility = View.GONE
            useMockSwitch.isChecked = false
        }
        useMockSwitch.setOnCheckedChangeListener { _, isChecked ->
            mockEnabled = isChecked
            if (isChecked) {
                mockRadioGroup.visibility = View.VISIBLE
            } else mockRadioGroup.visibility = View.GONE
        }
        // Picking any option turns the switch on, and through the switch listener that enables
        // mocking and shows the group.
        mockRadioGroup.setOnCheckedChangeListener { _, _ ->
            useMockSwitch.isChecked = true
        }
        saveBtn.setOnClickListener {
            // With no listener, both safe calls do nothing, so saving only dismisses.
            mockEnabled.takeIf { enabled -> enabled }?.let {
                val checkedId = mockRadioGroup.checkedRadioButtonId
                // Eligibility is the activated state of the checked radio button. With nothing
                // checked, the id is -1, no view is found and the pair is (-1, false).
                val isEligible = requireView().findViewById<View>(checkedId)?.isActivated == true
                saveSelectedOptionsListener?.showMockInfo(checkedId to isEligible)
            } ?: run {
                saveSelectedOptionsListener?.showApiInfo()
            }
            dismiss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.access_rewards_detail_test_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mockRadioGroup = requireView().findViewById(R.id.mockRadioGroup)
        useMockSwitch = requireView().findViewById(R.id.useMockSwitch)
        saveBtn = requireView().findViewById(R.id.saveBtn)
    }

    /**
     * showMockInfo receives the checked radio id paired with its eligibility flag.
     */
    interface SaveSelectedOptions {
        fun showMockInfo(selectedOption: Pair<Int, Boolean>)
        fun showApiInfo()
    }

    companion object {
        @JvmStatic
        fun newInstance(mockSelection: Int?, listener: SaveSelectedOptions) = AccessRewardDetailsTestDialog(mockSelection, listener)
    }
}
