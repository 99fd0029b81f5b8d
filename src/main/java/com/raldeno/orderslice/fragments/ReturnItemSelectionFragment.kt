/*
 * Drives the return flow's item selection screen: it renders a Compose view bound to
 * ReturnItemSelectionViewModel and turns the view's callbacks into navigation, image picking and
 * delete prompts. The same fragment is pushed again to pick more items, and that nested copy
 * reports its choice back through a back stack key. Only the copy whose page is ENTRANCE listens
 * for those keys, along with reason changes and camera results. A result event from the view model
 * then either returns the selection, opens the summary or shows a toast.
 */
package com.raldeno.orderslice.fragments

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.navigation.fragment.navArgs
import com.raldeno.appkit.common.EventObserver
import com.raldeno.appkit.common.moshi
import com.raldeno.appkit.navigator.NavMode
import com.raldeno.appkit.navigator.navigator
import com.raldeno.appkit.ui.fragments.BaseComposeFragment
import com.raldeno.appkit.ui.fragments.PromptFragment
import com.raldeno.appkit.ui.fragments.sendData
import com.raldeno.appkit.ui.fragments.setupBackStackEntryObserver
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.orderslice.OrderContentDescription
import com.raldeno.orderslice.R
import com.raldeno.orderslice.models.ReturnExplanationType
import com.raldeno.orderslice.models.ReturnItemSelectionResult
import com.raldeno.orderslice.ui.ReturnItemSelectionView
import com.raldeno.orderslice.ui.ReturnReason
import com.raldeno.orderslice.viewmodels.ReturnExplanationParameter
import com.raldeno.orderslice.viewmodels.ReturnItemSelectionPage
import com.raldeno.orderslice.viewmodels.ReturnItemSelectionViewModel
import com.raldeno.pandakit.automation.setupContentDescription
import com.raldeno.pandakit.imagepick.ImageCacheSource
import com.raldeno.pandakit.imagepick.ImagePickAdapter
import com.raldeno.accountslice.fragments.feedback.MediaLifecycleObserver
import com.raldeno.pandakit.models.ImageSource
import com.raldeno.pandakit.navigations.getPageName
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class ReturnItemSelectionFragment : BaseComposeFragment(), ImagePickAdapter {
    override var mediaObserver: MediaLifecycleObserver? = null
    private val navArgs: ReturnItemSelectionFragmentArgs by navArgs()
    val viewModel: ReturnItemSelectionViewModel by viewModel { parametersOf(navArgs.parameter) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate, so it happens once per fragment instance rather than each time
        // the view is recreated.
        configureObserver(viewModel::uploadAttachment)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        setupObservers()
    }

    /**
     * Called for each event from viewModel.result. ItemsSelected is the nested copy's exit path:
     * it sends its items under the key the ENTRANCE copy observes, then pops itself.
     */
    private fun onSaveAndContinueResult(result: ReturnItemSelectionResult) {
        when (result) {
            is ReturnItemSelectionResult.ItemsSelected -> {
                sendData(result.selectedItems, key = "ON_RETURN_ITEMS_SELECTION_CHANGE")
                navigator.pop()
            }

            is ReturnItemSelectionResult.Summary -> {
                navigator.navigate(
                    R.id.returnSummaryFragment,
                    args = ReturnSummaryFragmentArgs(result.parameter).toBundle()
                )
            }

            is ReturnItemSelectionResult.Error -> {
                showToast(
                    result.messageRes.localizedString(),
                    result.imageRes
                )
            }
        }
    }

    private fun setupObservers() {
        // A nested selection page skips these observers. Only the entrance page gathers results
        // from child screens.
        if (navArgs.parameter.page == ReturnItemSelectionPage.ENTRANCE) {
            setupBackStackEntryObserver(viewModel::onSelectionChanged, "ON_RETURN_ITEMS_SELECTION_CHANGE")
            setupBackStackEntryObserver(viewModel::onReasonsSelected, "ON_ITEM_RETURN_REASON_CHANGE")
            // A camera result arrives as a path string. A null path is ignored, and otherwise the
            // parsed Uri goes to the same upload call used for album picks.
            setupBackStackEntryObserver({ path: String? ->
                path?.let {
                    Uri.parse(it)?.let { uri ->
                        viewModel.uploadAttachment(uri)
                    }
                }
            }, "ON_TAKE_PHOTO_SUCCESS")
        }
        // Tied to viewLifecycleOwner, so the observer is dropped with the view and re-added in the
        // next onViewCreated.
        viewModel.result.observe(viewLifecycleOwner, EventObserver(::onSaveAndContinueResult))
    }

    private fun setupViews() {
        setNavTitle(R.string.order_return_process_select_item_page_title.localizedString())
        setContent {
            // The attachment callbacks only forward when the view supplies a non-null reason, so a
            // tap without a reason does nothing.
            ReturnItemSelectionView(
                uiState = viewModel.uiState,
                itemListState = rememberLazyListState(),
                errorIndexState = viewModel.messageState,
                onAddProduct = ::onSelectMore,
                onReasonClick = ::onSelectReason,
                onAddAttachment = { id, reason -> reason?.let { onAddAttachment(id, it) } },
                onRemoveAttachment = { attachmentId, id, reason -> reason?.let { onDeleteAttachment(attachmentId, id, it) } },
                onNotificationClick = ::onClickReturnStandard,
                onConfirm = viewModel::submitResult
            )
        }
        setupContentDescription(
            binding.root to OrderContentDescription.PAGE_RETURN_REASON,
        )
    }

    private fun onClickReturnStandard() {
        // The explanation screen takes its parameter as a JSON string built with moshi, here the
        // standard return text with a null second field and false flag.
        navigator.navigate(
            destination = R.id.returnExplanationFragment,
            mode = NavMode.PRESENT,
            args = ReturnExplanationFragmentArgs(
                moshi.adapter(ReturnExplanationParameter::class.java).toJson(
                    ReturnExplanationParameter(ReturnExplanationType.RETURN_STANDARD, null, false)
                )
            ).toBundle()
        )
    }

    private fun onSelectMore() {
        // Opens another instance of this same fragment, seeded from the view model's current
        // state. Its ItemsSelected result returns under ON_RETURN_ITEMS_SELECTION_CHANGE.
        navigator.navigate(
            R.id.returnItemSelectionFragment,
            args = ReturnItemSelectionFragmentArgs(viewModel.buildSelectionParameter()).toBundle()
        )
    }

    private fun onSelectReason(itemId: String) {
        navigator.navigate(
            R.id.returnReasonSelectionFragment,
            args = ReturnReasonSelectionFragmentArgs(itemId).toBundle()
        )
    }

    private fun onAddAttachment(itemId: String, reason: ReturnReason) {
        // The item and reason are stored first because the picked image later reaches
        // uploadAttachment with only a Uri.
        viewModel.setPendingItemReason(itemId, reason)
        showSelectPicBottomSheet()
    }

    override fun openCamera() {
        // The camera page is reached by page name, with the cache source passed as its enum name
        // string.
        navigator.navigate(
            getPageName(R.string.page_default_camera),
            mapOf("source" to ImageCacheSource.RETURN_ATTACHMENT.name),
        )
    }

    override fun getPermissionReminderRes(imageSource: ImageSource): Int {
        // An exhaustive when with no else branch, so any new ImageSource value must get its own
        // reminder string here.
        return when (imageSource) {
            ImageSource.ALBUM_IMAGE -> R.string.pandakit_return_photo_permission_request_reminder_photo
            ImageSource.CAMERA -> R.string.pandakit_return_photo_permission_request_reminder_camera
        }
    }

    private fun onDeleteAttachment(id: String, itemId: String, returnReason: ReturnReason) {
        // A two-button prompt. The primary button deletes and closes it, while the secondary
        // button only closes it.
        val dialogFragment = PromptFragment.build {
            ctaStyle = PromptFragment.CTAStyle.DUO
            titleRes = R.string.pandakit_general_media_delete
            textRes = R.string.pandakit_general_media_delete_confirm
            buttonRes = R.string.pandakit_general_media_delete_cancel
        }

        dialogFragment.setOnPrimaryClick {
            viewModel.deleteAttachment(id, itemId, returnReason)
            // dismissAllowingStateLoss avoids the IllegalStateException a plain dismiss throws
            // after the fragment's state has been saved.
            dialogFragment.dismissAllowingStateLoss()
        }

        dialogFragment.setOnSecondaryClick {
            dialogFragment.dismissAllowingStateLoss()
        }
        dialogFragment.show()
    }
}
