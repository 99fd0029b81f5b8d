/*
 * Shows a bottom sheet where the user picks a gender and reports the choice through a view model
 * shared with the host. The starting choice comes from the JSON string in the navigation argument
 * params, which Moshi parses into GenderSelectionModel. The woman and man labels then toggle the
 * selection, keeping the two labels' selected flags mutually exclusive and selectedGender in step
 * with them. Confirming dismisses the sheet and posts the chosen gender to genderLiveData only if
 * one is set. The close button dismisses without posting.
 */
package com.raldeno.campaign.newuserzone.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import com.raldeno.appkit.common.Event
import com.raldeno.appkit.ui.fragments.OverlayFragment
import com.raldeno.appkit.ui.fragments.OverlayType
import com.raldeno.appservice.models.GenderType
import com.raldeno.campaign.databinding.FragmentGenderSelectionBottomBinding
import com.raldeno.campaign.newuserzone.models.GenderSelectionModel
import com.raldeno.campaign.newuserzone.models.GenderSelectionViewModel
import com.raldeno.pandakit.utils.moshi
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel

class GenderSelectionFragment : OverlayFragment<FragmentGenderSelectionBottomBinding>(OverlayType.BOTTOM_SHEET) {
    /**
     * Resolved through Koin's shared view model, so other fragments of the same host see the same
     * instance. The lazy has no synchronization.
     */
    val viewModel: GenderSelectionViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getSharedViewModel()
    }

    val navArgs: GenderSelectionFragmentArgs by navArgs()
    val genderSelectionModel by lazy {
        // Parsed on first access, in onViewCreated. A JSON null yields a null model, which leaves
        // both labels unselected. Malformed JSON throws.
        moshi.adapter(GenderSelectionModel::class.java).fromJson(navArgs.params)
    }

    var selectedGender: GenderType? = null
    /**
     * Starts false, so isDismissible reports false until it is set. The close and confirm buttons
     * dismiss directly in either case.
     */
    var dismissAllowed: Boolean = false

    override fun isDismissible(): Boolean {
        return dismissAllowed
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The binding is assigned before delegating to super.onCreateView, whose result this
        // method returns.
        binding = FragmentGenderSelectionBottomBinding.inflate(inflater, container, false)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        val binding = this.binding
        binding.womenLabel.setOnClickListener {
            selectWoman()
        }
        binding.menLabel.setOnClickListener {
            selectMan()
        }
        binding.closeButton.setOnClickListener {
            dismissAllowingStateLoss()
        }
        binding.confirmButton.setOnClickListener {
            submitSelection()
        }

        // Preselects from the parsed model, so confirming without tapping a label resubmits the
        // incoming gender.
        selectedGender = genderSelectionModel?.genderType

        when (selectedGender) {
            GenderType.WOMAN -> {
                binding.womenLabel.isSelected = true
                binding.menLabel.isSelected = false
            }
            GenderType.MAN -> {
                binding.womenLabel.isSelected = false
                binding.menLabel.isSelected = true
            }
            else -> {
                binding.womenLabel.isSelected = false
                binding.menLabel.isSelected = false
            }
        }
    }

    fun selectWoman() {
        binding.womenLabel.isSelected = true
        binding.menLabel.isSelected = false
        selectedGender = GenderType.WOMAN
    }

    fun selectMan() {
        binding.womenLabel.isSelected = false
        binding.menLabel.isSelected = true
        selectedGender = GenderType.MAN
    }

    fun submitSelection() {
        // Dismisses first, then posts. If no gender was preselected or tapped, confirming only
        // closes the sheet.
        dismissAllowingStateLoss()
        selectedGender?.let {
            viewModel.genderLiveData.value = Event(it)
        }
    }
}
