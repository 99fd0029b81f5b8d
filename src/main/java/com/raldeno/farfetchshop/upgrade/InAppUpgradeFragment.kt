/*
 * Shows a popup offering an app upgrade, built from a view model that receives the APK URI and
 * description from navigation arguments. The title, the description and both button labels come
 * from the view model. Confirming calls its onConfirm, and either button closes the popup and
 * returns control to PromptManager.
 */
package com.raldeno.farfetchshop.upgrade

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import com.raldeno.appkit.ui.fragments.OverlayFragment
import com.raldeno.appkit.ui.fragments.OverlayType
import com.raldeno.farfetchshop.databinding.FragmentInAppUpgradeBinding
import com.raldeno.pandakit.utils.PromptManager
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class InAppUpgradeFragment : OverlayFragment<FragmentInAppUpgradeBinding>(OverlayType.POPUP) {

    /**
     * Both delegates are lazy, so args is read only when the view model is first created, not at
     * field initialisation.
     */
    private val vm by viewModel<InAppUpgradeViewModel> { parametersOf(args.apkUri, args.description) }
    private val args by navArgs<InAppUpgradeFragmentArgs>()

    override val needShowToolbar: Boolean
        get() = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentInAppUpgradeBinding.inflate(inflater, container, false)
        // Back presses and outside taps cannot close the popup; only the two buttons do.
        isCancelable = false
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        val displayMetrics = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)
        // Width is 95% of the display width, for example 1080 pixels gives 1026, while the height
        // wraps the content.
        dialog?.window?.setLayout((displayMetrics.widthPixels * .95).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT) //set width
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.apply {
            alertTitle.text = vm.getTitle()
            alertDescription.text = vm.description
            btnLater.text = vm.btnLaterTitle
            btnConfirm.text = vm.btnConfirmTitle
            btnConfirm.setOnClickListener {
                // Both buttons dismiss and then ask PromptManager for the next queued prompt; only
                // confirm calls onConfirm in between.
                dismiss()
                vm.onConfirm()
                PromptManager.showNextPrompt()
            }
            btnLater.setOnClickListener {
                dismiss()
                PromptManager.showNextPrompt()
            }
        }
    }
}
