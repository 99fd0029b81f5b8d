/*
 * Runs the new-user zone page: a two-column grid of mixed items fed by NewUserZoneViewModel, or a
 * journey video played in a child fragment before the grid appears. Three view-model streams are
 * observed from onViewCreated: viewStatus drives loading, content, video and retry,
 * brandAnimEvents animates the first brand view, and actions turn view-model decisions into
 * dialogs, clipboard copies, item refreshes and navigation. Taps reach the view model through the
 * adapter, which holds it. A gender picked on another page returns through the shared
 * GenderSelectionViewModel and is forwarded to changeGender. Both the back button and system back
 * pass through handleBackPress, which offers registration to users without an access token.
 */
package com.raldeno.campaign.newuserzone.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.raldeno.appkit.common.EventObserver
import com.raldeno.appkit.common.Result
import com.raldeno.appkit.navigator.navigator
import com.raldeno.appkit.ui.fragments.BaseFragment
import com.raldeno.appkit.ui.fragments.PromptFragment
import com.raldeno.appkit.ui.utils.colorInt
import com.raldeno.appservice.common.accountRepo
import com.raldeno.appservice.models.GenderType
import com.raldeno.campaign.R
import com.raldeno.campaign.databinding.FragmentNewUserZoneBinding
import com.raldeno.campaign.newuserzone.adapters.NewUserZoneAdapter
import com.raldeno.campaign.newuserzone.decorations.NewUserZoneItemDecoration
import com.raldeno.campaign.newuserzone.models.GenderSelectionModel
import com.raldeno.campaign.newuserzone.models.GenderSelectionViewModel
import com.raldeno.campaign.newuserzone.models.NewUserZoneAction
import com.raldeno.campaign.newuserzone.models.NewUserZoneViewStatus
import com.raldeno.campaign.newuserzone.models.ProductUIModel
import com.raldeno.campaign.newuserzone.viewmodels.NewUserZoneViewModel
import com.raldeno.campaign.newuserzone.views.NewUserZoneBrandView
import com.raldeno.pandakit.navigations.ProductDetailParameter
import com.raldeno.pandakit.navigations.VideoPlayerParameter
import com.raldeno.pandakit.navigations.getPageName
import com.raldeno.pandakit.utils.addTextToClipBoard
import com.raldeno.pandakit.utils.login
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Grid column counts: products take one of two columns each, and every other item takes the full
 * row.
 */
private const val SPAN_COUNT_2 = 2
private const val SPAN_COUNT_1 = 1

class NewUserZoneFragment : BaseFragment<FragmentNewUserZoneBinding>() {

    /**
     * Shared with the activity, so a gender chosen on the gender selection page reaches this
     * fragment after it returns.
     */
    private val genderSelectionViewModel by sharedViewModel<GenderSelectionViewModel>()

    private val args by navArgs<NewUserZoneFragmentArgs>()

    private val newUserZoneViewModel by viewModel<NewUserZoneViewModel> {
        parametersOf(args)
    }

    /**
     * Lazy and held by the fragment, so one adapter instance survives view recreation; it holds
     * the view model, so item clicks go straight to it.
     */
    private val nuzAdapter by lazy { NewUserZoneAdapter(newUserZoneViewModel) }

    /**
     * Last brand view found on screen; brand animation events fall back to it when the first-brand
     * position is not currently laid out as a brand view.
     */
    private var currentBrandView: NewUserZoneBrandView? = null

    /**
     * Set only while a journey video child fragment is attached, and cleared when playback ends.
     */
    private var videoPlayerFragment: VideoPlayerFragment? = null

    // Kept as a join point for the page analytics aspect.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        setBinding(FragmentNewUserZoneBinding.inflate(inflater, container, false))
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        observeEvents()
    }

    private fun initView() {
        // When the view is rebuilt while the view model still reports a journey, any tracked video
        // child is removed and the back button returns to its transparent tint.
        if (newUserZoneViewModel.isJourneyRunning()) {
            videoPlayerFragment?.let {
                childFragmentManager.beginTransaction().remove(it).commit()
                videoPlayerFragment = null
            }
            updateBackButtonTint(false)
        }

        binding.apply {
            backButton.setOnClickListener {
                handleBackPress()
            }
            with(rvZone) {
                adapter = nuzAdapter
                val gridLayoutManager = GridLayoutManager(context, SPAN_COUNT_2).apply {
                    spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {

                        // Example: for items [banner, product, product, product] the spans are 2,
                        // 1, 1, 1, so products sit two to a row under a full-width banner;
                        // getOrNull gives full width for any position outside the current list.
                        override fun getSpanSize(position: Int): Int {
                            return if (nuzAdapter.currentList.getOrNull(position) is ProductUIModel) {
                                SPAN_COUNT_1
                            } else {
                                SPAN_COUNT_2
                            }
                        }
                    }
                }
                layoutManager = gridLayoutManager
                addItemDecoration(NewUserZoneItemDecoration())
                // With no item animator, refreshes from NotifyItemUpdate redraw items in place
                // rather than playing the default change animation.
                itemAnimator = null
                addOnScrollListener(object : RecyclerView.OnScrollListener() {

                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        super.onScrolled(recyclerView, dx, dy)
                        // findViewByPosition returns null once item 0 is no longer laid out, which
                        // the check below treats as scrolled past the header.
                        val firstVisibleElement = (
                            recyclerView.layoutManager?.findViewByPosition(
                                0
                            )
                            )
                        // Example: with titleScrollHeight 120, a first item whose top is at 40
                        // shows the title and the transparent tint, while a top at 200 hides the
                        // title and tints the button white.
                        if (firstVisibleElement == null ||
                            firstVisibleElement.top < newUserZoneViewModel.titleScrollHeight
                        ) {
                            titleText.isVisible = true
                            updateBackButtonTint(false)
                        } else {
                            titleText.isVisible = false
                            updateBackButtonTint(true)
                        }
                    }
                })
            }
        }
    }

    private fun observeEvents() {
        newUserZoneViewModel.viewStatus.observe(viewLifecycleOwner) {
            // The loading indicator is shown only for Loading and hidden for every other state,
            // before the second branch handles content.
            when (it) {
                is Result.Loading -> showLoading(false, it.message)
                else -> hideLoading(false)
            }
            when (it) {
                is Result.Success -> {
                    when (val viewStatus = it.value) {
                        is NewUserZoneViewStatus.NewUserZone -> {
                            nuzAdapter.submitList(viewStatus.uiModels)
                            // The brand animation starts only after the list is submitted, because
                            // brandAnimEvents finds its target by adapter position.
                            newUserZoneViewModel.startBrandAnim()
                        }
                        is NewUserZoneViewStatus.Journey -> {
                            // A journey status swaps the grid for the video instead of filling the
                            // list.
                            showJourneyVideo(viewStatus.videoPaths)
                        }
                    }
                }
                is Result.Failure -> showRetryError(R.id.container) {
                    // The retry result comes back through this same viewStatus observer.
                    newUserZoneViewModel.fetchNewUserZoneData()
                }
                else -> Unit
            }
        }
        newUserZoneViewModel.brandAnimEvents.observe(
            viewLifecycleOwner,
            EventObserver { (brandIndex, brandVO) ->
                // Keep the last known brand view when the child is not a brand view.
                (
                    binding
                        .rvZone
                        .layoutManager
                        ?.findViewByPosition(newUserZoneViewModel.indexOfFirstBrand()) as? NewUserZoneBrandView
                    )?.let {
                    currentBrandView = it
                }
                // If no brand view has ever been found, currentBrandView stays null and the
                // animation is skipped.
                currentBrandView?.animateOut(brandIndex, brandVO)
            }
        )
        newUserZoneViewModel.actions.observe(
            viewLifecycleOwner,
            EventObserver { action ->
                when (action) {
                    is NewUserZoneAction.GetCouponError -> showPromptDialog()
                    is NewUserZoneAction.CopyCodeAction -> requireContext().addTextToClipBoard(
                        action.code
                    )
                    is NewUserZoneAction.PlayHeadVideo -> playHeadVideo(action.url)
                    is NewUserZoneAction.GenderSelect -> openGenderSelect(action.genderType)
                    is NewUserZoneAction.NotifyItemUpdate -> {
                        // A negative position means the change is not tied to one item, so the
                        // whole list is rebound; for example, -1 refreshes everything.
                        if (action.position >= 0) {
                            nuzAdapter.notifyItemChanged(action.position)
                        } else {
                            nuzAdapter.notifyDataSetChanged()
                        }
                    }
                    is NewUserZoneAction.LoginAction -> openLogin()
                    is NewUserZoneAction.OpenProductDetail -> openProductDetail(action.productId)
                    is NewUserZoneAction.OpenKOLListPage -> openKolListPage()
                }
            }
        )
        genderSelectionViewModel.genderLiveData.observe(
            viewLifecycleOwner,
            EventObserver {
                // The view model applies the new gender; any resulting content reaches the grid
                // through viewStatus.
                newUserZoneViewModel.changeGender(it)
            }
        )
    }

    // Users without a session are offered registration before leaving.
    private fun handleBackPress() {
        // A missing user and a blank token both count as having no session.
        val authToken = accountRepo.user?.accessToken
        if (authToken.isNullOrBlank()) {
            showRegistrationDialog()
        } else {
            // Calls the base behaviour directly, because this class's onBackPressed override leads
            // back into handleBackPress.
            super.onBackPressed()
        }
    }

    private fun openLogin() {
        navigator.login(true)
    }

    private fun openKolListPage() {
        navigator.navigate(
            getPageName(R.string.page_kol_list),
            GenderSelectionModel(newUserZoneViewModel.genderType)
        )
    }

    private fun openProductDetail(productId: String) {
        navigator.navigate(
            getPageName(R.string.page_product_detail),
            ProductDetailParameter(productId)
        )
    }

    private fun playHeadVideo(videoUrl: String) {
        navigator.navigate(
            getPageName(R.string.page_video_player),
            VideoPlayerParameter(videoUrl)
        )
    }

    private fun showJourneyVideo(videoPaths: List<String>) {
        // The child fragment container becomes visible and the grid is hidden while the video
        // plays; onPlaybackEnded reverses both.
        binding.container.visibility = View.VISIBLE
        binding.rvZone.visibility = View.GONE

        val videoPlayerFragment = VideoPlayerFragment.newInstance(videoPaths)
        videoPlayerFragment.listener = (
            object : VideoPlayerFragment.EventListener {

                override fun onPlaybackEnded() {
                    this@NewUserZoneFragment.videoPlayerFragment = null
                    binding.rvZone.visibility = View.VISIBLE
                    binding.container.visibility = View.GONE
                    // The field is cleared before resume is called, so a later view rebuild finds
                    // no video fragment to remove.
                    newUserZoneViewModel.resume()
                }
            }
        )
        // Stored so that initView can remove this child if the view is rebuilt while the journey
        // is still running.
        this.videoPlayerFragment = videoPlayerFragment
        childFragmentManager
            .beginTransaction()
            .add(R.id.cl_root, videoPlayerFragment)
            .commit()
    }

    override fun isWhiteStatusBar(): Boolean {
        return this.whiteStatusBar
    }

    private var whiteStatusBar = false

    private fun updateBackButtonTint(isWhite: Boolean) {
        // A true value applies fill_background, used while the header is in view; a false value
        // applies ff_transparent once the page has scrolled.
        binding.backButton.setColorFilter(
            colorInt(if (isWhite) R.color.fill_background else R.color.ff_transparent)
        )
    }

    private fun openGenderSelect(currentGenderType: GenderType?) {
        navigator.navigate(
            getPageName(R.string.page_nuz_gender_select),
            GenderSelectionModel(currentGenderType ?: newUserZoneViewModel.genderType)
        )
    }

    override fun onBackPressed() {
        // System back follows the same session check as the on-screen back button.
        handleBackPress()
    }

    private fun showPromptDialog() {
        PromptFragment.build {
            title(R.string.campaign_nuz_coupon_claim_fail_title)
            message(R.string.campaign_nuz_coupon_claim_fail_content)
            positiveButton(R.string.campaign_nuz_coupon_claim_fail_confirm)
        }.apply {
            // Not cancelable, so the confirm button is the only way to close it, and confirming
            // also leaves the page.
            isCancelable = false
            setOnPositiveClickListener {
                dismiss()
                // The base back behaviour is used here, so leaving does not trigger the session
                // check or the registration prompt again.
                super.onBackPressed()
            }
        }.show()
    }

    private fun showRegistrationDialog() {
        PromptFragment.build {
            title(R.string.campaign_nuz_exit_registration_popup_title)
            message(R.string.campaign_nuz_exit_registration_popup_content)
            // Two buttons: register opens login and stays on this page, while exit closes the
            // dialog and leaves through the base back behaviour.
            ctaStyle(PromptFragment.CTAStyle.DUO)
            positiveButton(R.string.campaign_nuz_exit_registration_popup_register)
            negativeButton(R.string.campaign_nuz_exit_registration_popup_exit)
        }.apply {
            isCancelable = false
            setOnPositiveClickListener {
                openLogin()
                dismiss()
            }
            setOnNegativeClickListener {
                dismiss()
                super.onBackPressed()
            }
        }.show()
    }
}
