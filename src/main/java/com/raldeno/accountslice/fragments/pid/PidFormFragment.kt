/*
 * Runs a form screen for uploading a personal ID: it binds front and back image slots, name and
 * ID-number fields, an ID-type selector, photo-tip rows and save buttons to values read from
 * PidFormViewModel. It then observes the view model's one-shot LiveData events for save-button
 * state, thumbnails, per-side images, save and upload progress, error prompts and a cross-border
 * tip link. User actions go back into the view model: picking or deleting an image, submitting,
 * saving a passport and deleting the record. Results from the type-selector and camera screens
 * return through back-stack observers keyed "PID_TYPE" and "ON_TAKE_PHOTO_SUCCESS". Field
 * listeners are attached in onResume and removed in onPause, which first copies the typed text
 * into the view model, and leaving the screen passes an upload-in-progress check and an optional
 * confirmation prompt.
 */
package com.raldeno.accountslice.fragments.pid

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputFilter.LengthFilter
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.core.net.toUri
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.navigation.fragment.navArgs
import com.raldeno.accountslice.R
import com.raldeno.accountslice.analytics.PidUploadAspect
import com.raldeno.accountslice.automation.AccountContentDescription
import com.raldeno.accountslice.databinding.FragmentPidFormBinding
import com.raldeno.accountslice.databinding.ViewPidUploadBinding
import com.raldeno.accountslice.models.PidDisplayMode
import com.raldeno.accountslice.models.PidExitPrompt
import com.raldeno.accountslice.models.PidImageType
import com.raldeno.accountslice.models.PidNoticeModel
import com.raldeno.accountslice.models.setValue
import com.raldeno.accountslice.viewmodels.PidFormViewModel
import com.raldeno.appkit.common.EventObserver
import com.raldeno.appkit.common.Result
import com.raldeno.appkit.navigator.navigator
import com.raldeno.appkit.ui.compose.FillBg
import com.raldeno.appkit.ui.fragments.BaseFragment
import com.raldeno.appkit.ui.fragments.PromptFragment
import com.raldeno.appkit.ui.fragments.setupBackStackEntryObserver
import com.raldeno.appkit.ui.utils.dimen
import com.raldeno.appkit.ui.utils.drawable
import com.raldeno.appkit.ui.utils.increaseTouchArea
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.appkit.ui.utils.setTextOrGone
import com.raldeno.appkit.ui.views.InputField
import com.raldeno.appkit.ui.views.InputFieldEventListener
import com.raldeno.appkit.ui.views.NavToolbar
import com.raldeno.appkit.utils.RegexUtil
import com.raldeno.pandakit.automation.PandaKitContentDescription
import com.raldeno.pandakit.automation.setupContentDescription
import com.raldeno.pandakit.fragments.TermsAndConditionsFragment
import com.raldeno.pandakit.imagepick.ImageCacheSource
import com.raldeno.pandakit.imagepick.ImagePickAdapter
import com.raldeno.pandakit.inappmessage.InAppMessagePage
import com.raldeno.pandakit.inappmessage.InAppMessagePageAspect
import com.raldeno.accountslice.fragments.feedback.MediaLifecycleObserver
import com.raldeno.pandakit.models.ImageSource
import com.raldeno.pandakit.navigations.PIDType
import com.raldeno.pandakit.navigations.getPageName
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class PidFormFragment : BaseFragment<FragmentPidFormBinding>(), ImagePickAdapter {

    val navArgs: PidFormFragmentArgs by navArgs()

    /**
     * Koin builds the view model lazily with navArgs as its parameter, so the fragment's arguments
     * must already be set when viewModel is first read.
     */
    val viewModel: PidFormViewModel by viewModel { parametersOf(navArgs) }


    var isPidBlocked = false

    /**
     * The code comes from the view model's current PID status and may be null.
     */
    fun getPidStatusCode(): Int? {
        return viewModel.getPidStatus().getCode()
    }

    /**
     * Shared by the name and ID fields so that read-only modes disable typing and use the view
     * model's text colour; it runs once in initView.
     */
    fun applyInputStyle(inputField: EditText) {
        inputField.isEnabled = viewModel.isEditable()
        inputField.setTextColor(viewModel.getInputTextColor())
    }

    /**
     * Passport-only controls: this save button calls savePassport instead of submit. Whether these
     * controls are shown is decided in setPIDType.
     */
    fun initPassportView() {
        with(binding) {
            btnSavePassport.setOnClickListener { viewModel.savePassport() }
            tvPidSample.text = viewModel.getPassportDesc()
        }
    }

    /**
     * Fills the four photo-tip rows. Only the first is flagged as the correct-example tip and only
     * the second is highlighted; the other two use PidNoticeModel's defaults.
     */
    fun setupNoticeViews() {
        with(binding) {
            setValue(
                viewPidRight,
                PidNoticeModel(
                    R.drawable.ic_pid_right,
                    R.string.account_account_pid_id_upload_tip_correct,
                    isRightTip = true
                )
            )
            setValue(
                viewPidLack,
                PidNoticeModel(
                    R.drawable.ic_pid_lack,
                    R.string.account_account_pid_id_upload_tip_error1,
                    isHighlighted = true
                )
            )
            setValue(
                viewPidFussy,
                PidNoticeModel(
                    R.drawable.ic_pid_fuzzy,
                    R.string.account_account_pid_id_upload_tip_error2
                )
            )
            setValue(
                viewPidFlash,
                PidNoticeModel(
                    R.drawable.ic_pid_flash,
                    R.string.account_account_pid_id_upload_tip_error3
                )
            )
        }
    }

    /**
     * Required by ImagePickAdapter; it starts null.
     */
    override var mediaObserver: MediaLifecycleObserver? = null

    /**
     * Every image source gets the same reminder text; the argument is not read.
     */
    override fun getPermissionReminderRes(imageSource: ImageSource): Int {
        return R.string.account_pid_photo_permission_request_reminder
    }

    /**
     * Filled in initView with FRONT and BACK only. displayPidImage and showPidLoading read it, so
     * calling them before initView throws, and a type without an entry does nothing.
     */
    lateinit var pidUploadViews: Map<PidImageType, ViewPidUploadBinding>
    /**
     * Runs from onViewCreated before observeResult, so every view and pidUploadViews exist before
     * any LiveData event can redraw an image.
     */
    fun initView() {
        setPageTitle(viewModel.getPageTitle())
        with(binding) {
            pidUploadViews = mapOf(
                PidImageType.FRONT to vFront,
                PidImageType.BACK to vBack
            )
            // Each slot first draws whatever bitmap the view model already holds for its side, or
            // the placeholder if there is none.
            pidUploadViews.forEach { (type, uploadView) ->
                displayPidImage(type)
                uploadView.ivUploadImage.setOnClickListener {
                    // The side being picked is stored in the view model before the picker opens,
                    // because the image that comes back, through the media observer or the camera
                    // result, carries no side of its own here.
                    if (viewModel.canPickImage(type)) {
                        viewModel.setPickingImageType(type)
                        setKeyboardVisible(false)
                        showSelectPicBottomSheet()
                    }
                }
                uploadView.ivDelete.setOnClickListener {
                    showDeletePidImageConfirmDialog(type)
                }
            }

            etChooseCredentials.isVisible = viewModel.isPidTypeSelectable()

            // The appended asterisk marks the field as required.
            etInputName.setTitle(localizedString(R.string.account_pid_id_upload_new_input_name) + "*")
            val etName: EditText = etInputName.editText
            applyInputStyle(etName)
            // Filters are installed only in editable mode, and assigning the array replaces any
            // existing filters. The lambda returns null to keep an inserted chunk unchanged or an
            // empty string to drop the whole chunk, so each typed or pasted chunk is kept or
            // rejected whole.
            if (viewModel.isEditable()) {
                // Only Chinese characters are accepted for the name
                etName.filters = arrayOf(
                    InputFilter { source: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int ->
                        if (RegexUtil.isMatch(
                                source!!, RegexUtil.Type.CHINESE
                            )
                        ) null else ""
                    }
                )
            }

            etInputPid.setTitle(localizedString(R.string.account_pid_id_upload_new_inputnumber) + "*")
            val etId: EditText = etInputPid.editText
            applyInputStyle(etId)
            etId.imeOptions = EditorInfo.IME_ACTION_DONE
            if (viewModel.isEditable()) {
                // Caps the ID number at 18 characters; as with the name, the cap is set only when
                // the field is editable.
                etId.filters = arrayOf<InputFilter>(LengthFilter(18))
            }
            // Clearing focus on DONE fires the validation in setupInputPid's onFocusChange.
            // Returning false leaves the editor's default DONE handling in place.
            etId.setOnEditorActionListener(TextView.OnEditorActionListener { v: TextView?, actionId: Int, event: KeyEvent? ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    etId.clearFocus()
                }
                false
            })

            // Needed so links inside the description text react to taps.
            tvPidDesc.movementMethod = LinkMovementMethod.getInstance()
            tvPidDesc.text = viewModel.getPidDescription()
            tvPidUploadTips.text = viewModel.getUploadTips()
            tvPicDesc.setTextOrGone(viewModel.getPicDescription())

            // Enlarges the small info icon's touch area by the XXS spacing.
            ivInfo.increaseTouchArea(
                dimen(R.dimen.spacing_XXS)
            )
            ivInfo.setOnClickListener {
                navigator.navigate(
                    getPageName(R.string.page_terms_and_conditions),
                    TermsAndConditionsFragment.buildParameters(
                        localizedString(R.string.account_account_pid_id_upload_notice),
                        localizedString(R.string.account_pid_id_uploadtext)
                    )
                )
            }

            // Applies the view model's current type with blocking on. If that type must be
            // blocked, the screen pops during initView.
            setPIDType()

            btnSave.isEnabled = viewModel.isSaveEnabled()
            btnSave.setText(viewModel.getSaveButtonText())
            btnSave.setOnClickListener { viewModel.submit() }

            // The toolbar may be null, so the automation title label is set only when it exists.
            toolbar?.apply {
                titleContentDes = PandaKitContentDescription.TV_TITLE.value
            }

            // Registers automation labels. Both save buttons share the BTN_UPLOAD_SAVE label.
            setupContentDescription(
                tvPidDesc to AccountContentDescription.TV_PID_DESC,
                etChooseCredentials to AccountContentDescription.TV_PID_TYPE,
                etChooseCredentials.getTrailingImageView() to AccountContentDescription.BTN_ARROW_DOWN,
                etInputName.editText to AccountContentDescription.ET_NAME,
                etInputPid.editText to AccountContentDescription.ET_ID,
                tvPicDesc to AccountContentDescription.TV_PIC_DESC,
                vFront.ivUploadImage to AccountContentDescription.IV_PID_FRONT,
                vBack.ivUploadImage to AccountContentDescription.IV_PID_BACK,
                tvUploadPidTips to AccountContentDescription.TV_PHOTO_TIP_TITLE,
                viewPidRight.tvDescription to AccountContentDescription.TV_PHOTO_TIP_1,
                viewPidLack.tvDescription to AccountContentDescription.TV_PHOTO_TIP_2,
                viewPidFussy.tvDescription to AccountContentDescription.TV_PHOTO_TIP_3,
                viewPidFlash.tvDescription to AccountContentDescription.TV_PHOTO_TIP_4,
                btnSave to AccountContentDescription.BTN_UPLOAD_SAVE,
                btnSavePassport to AccountContentDescription.BTN_UPLOAD_SAVE
            )

            initPassportView()
            setupNoticeViews()
            // The type selector returns its choice under "PID_TYPE". A null value is ignored;
            // otherwise the choice is tracked and applied, which may pop this screen if the type
            // is blocked.
            setupBackStackEntryObserver<PIDType>({ type ->
                type?.let {
                    trackPidType(type)
                    setPIDType(type)
                }
            }, "PID_TYPE")
            // The camera screen returns a URI string under "ON_TAKE_PHOTO_SUCCESS". A null string
            // still reaches getBitmapThenPost as a null uri, and this path passes true where the
            // picker path in onCreate uses the default.
            setupBackStackEntryObserver<String>({
                val uri = it?.toUri()
                viewModel.getBitmapThenPost(uri, true)
            }, "ON_TAKE_PHOTO_SUCCESS")
        }
    }

    /**
     * Every observer is bound to viewLifecycleOwner and wrapped in EventObserver, so each event is
     * handled once and observation stops when the view is destroyed.
     */
    fun observeResult() {
        with(viewModel) {
            getSaveButtonState().observe(viewLifecycleOwner, EventObserver {
                binding.btnSave.isEnabled = it
            })

            // Each handler here splits its work into two whens. The first shows the loader only
            // for Loading and hides it for every other result; the second acts on the outcome.
            getThumbnailResult().observe(
                viewLifecycleOwner,
                EventObserver { result ->
                    when (result) {
                        is Result.Loading -> showLoading(false, result.message)
                        else -> hideLoading(false)
                    }
                    when (result) {
                        is Result.Success -> displayPidImage(
                            bitmap = result.data.bitmap,
                            type = result.data.type,
                            isComplete = result.data.isComplete
                        )
                        is Result.Failure -> showMessageBar(result.error)
                        else -> Unit
                    }

                }
            )

            getSaveResult().observe(
                viewLifecycleOwner,
                EventObserver { result ->
                    when (result) {
                        is Result.Loading -> showLoading(false, result.message)
                        else -> hideLoading(false)
                    }

                    // A successful save closes the screen. A failure with a blank error hides the
                    // loader and shows nothing.
                    when (result) {
                        is Result.Success -> navigator.pop()
                        is Result.Failure -> when {
                            result.error.isNotBlank() -> {
                                showToast(
                                    result.error,
                                    R.drawable.ic_error_alert
                                )
                            }
                        }
                        else -> Unit
                    }
                }
            )

            // The prompt has only a positive button. Tapping it always dismisses the prompt, and
            // it also pops the screen when its label equals the localized "yes" string, so the
            // decision rests on the displayed text.
            getErrorPrompt().observe(
                viewLifecycleOwner,
                EventObserver { data ->
                    val prompt = PromptFragment.build {
                        setTitleText(data.getTitle())
                        setMessageText(data.getMessage())
                        setPositiveButtonText(data.getPositiveText())
                    }
                    prompt.setPositiveClickListener {
                        prompt.dismissAllowingStateLoss()
                        if (data.getPositiveText() == localizedString(R.string.appkit_yes)) {
                            prompt.navigator.pop()
                        }
                    }
                    prompt.show()
                }
            )

            getCrossBorderTipResult().observe(
                viewLifecycleOwner,
                EventObserver { result ->
                    when (result) {
                        is Result.Loading -> showLoading(false, result.message)
                        else -> hideLoading(false)
                    }
                    // The keyboard is hidden on any success, but navigation happens only when the
                    // result carries a non-null URL.
                    when (result) {
                        is Result.Success -> {
                            setKeyboardVisible(false)
                            result.data?.let { url ->
                                navigator.navigate(
                                    R.id.crossBorderTipFragment,
                                    null,
                                    CrossBorderTipFragmentArgs(
                                        localizedString(R.string.account_pid_overseas_shopping_tips_link_title),
                                        url
                                    ).toBundle()
                                )
                            }
                        }
                        else -> Unit
                    }
                }
            )

            // The view model exposes one LiveData per image side, and each result is routed with
            // its side to handleImageResult.
            this.getImageResults().forEach { (type, liveData) ->
                liveData.observe(
                    viewLifecycleOwner,
                    EventObserver { result ->
                        handleImageResult(result, type)
                    }
                )
            }

            // Unlike the other observers, this one passes true to showLoading and hideLoading.
            // Success needs no action because the thumbnail and image observers redraw the slots.
            getUploadResult().observe(viewLifecycleOwner, EventObserver { result ->
                when (result) {
                    is Result.Loading -> showLoading(true, result.message)
                    else -> hideLoading(true)
                }
                when (result) {
                    is Result.Success -> Unit
                    is Result.Failure -> when {
                        result.error.isNotBlank() -> {
                            showToast(
                                result.error,
                                R.drawable.ic_error_alert
                            )
                        }
                    }
                    else -> Unit
                }
            })
        }
    }

    /**
     * Toolbar up and system back both go through confirmExit so that they follow the same exit
     * rules.
     */
    override fun onNavigateUp() {
        confirmExit()
    }

    override fun onBackPressed() {
        confirmExit()
    }

    /**
     * Loading results are ignored here. On failure the slot is redrawn from the view model's
     * stored bitmap, or the placeholder, so a half-finished image is not left on screen.
     */
    fun handleImageResult(result: Result<Bitmap>, type: PidImageType) {
        when (result) {
            is Result.Success -> displayPidImage(type, result.data)
            is Result.Failure -> {
                if (result.error.isNotBlank()) {
                    showToast(
                        result.error,
                        R.drawable.ic_error_alert
                    )
                }
                displayPidImage(type)
            }
            else -> Unit
        }
    }

    /**
     * If bitmap is null, the view model's stored bitmap for that side is used. isComplete defaults
     * to the view model's loading state at call time. For example, calling displayPidImage(FRONT)
     * during an upload gives isComplete false, so the spinner shows and the delete icon stays
     * hidden even when a bitmap exists.
     */
    @SuppressLint("UseCompatTextViewDrawableApis")
    fun displayPidImage(
        type: PidImageType,
        bitmap: Bitmap? = null,
        isComplete: Boolean = !viewModel.isImageLoading(type)
    ) {
        showPidLoading(!isComplete, type)
        val uploadView = pidUploadViews[type]
        uploadView?.let {
            val imageBitmap = bitmap ?: viewModel.getPidBitmap(type)

            if (imageBitmap != null) {
                // The delete icon appears only outside VIEW mode and only once loading is
                // complete.
                it.ivDelete.isVisible = viewModel.getDisplayMode() != PidDisplayMode.VIEW && isComplete
                it.ivUploadImage.setImageBitmap(imageBitmap)
                // The watermark is drawn as a foreground over the photo and is cleared when the
                // slot is empty.
                it.ivUploadImage.foreground = drawable(R.drawable.pid_watermark)
                // isInvisible keeps the camera label's layout space while it is hidden.
                it.tvCamera.isInvisible = true
            } else {
                it.ivDelete.isVisible = false
                it.ivUploadImage.setImageDrawable(null)
                it.ivUploadImage.foreground = null
                it.tvCamera.isVisible = true
                it.tvCamera.text = viewModel.getPlaceholderText(type)
            }
        }
    }

    /**
     * Runs on every resume. The text is restored before the listener is attached, so restoring it
     * does not call setName. After that, every edit resets the error state and writes the name to
     * the view model.
     */
    fun setupInputName() {
        val inputName = binding.etInputName
        inputName.setText(viewModel.getName())
        inputName.setInputState(InputField.InputState.DEFAULT)
        inputName.setEventListener(object : InputFieldEventListener {
            override fun onFocusChange(editText: EditText, hasFocus: Boolean) {
                inputName.setInputState(InputField.InputState.DEFAULT)
            }

            override fun afterTextChanged(editable: Editable?) {
                inputName.setInputState(InputField.InputState.DEFAULT)
                viewModel.setName("$editable")
            }
        })
    }

    /**
     * The selector is a tap target that opens the type picker with the current type. The trailing
     * arrow calls the same handler, so both start the same tracking and navigation.
     */
    fun setupPidTypeInput() {
        val selector = binding.etChooseCredentials
        selector.setText(getTitle(viewModel.getPidType()))
        selector.setEventListener(object : InputFieldEventListener {
            override fun onInputFieldTapped(inputField: InputField) {
                trackUploadStart()
                selector.navigator.navigate(
                    R.id.pidSelectFragment, null,
                    PidSelectFragmentArgs(viewModel.getPidType()).toBundle()
                )
            }

            override fun onTrailingImageViewTapped(inputField: InputField, trailingView: ImageView) {
                onInputFieldTapped(inputField)
            }
        })
    }

    /**
     * Restores the saved number, then validates on focus loss. Leaving a non-empty field shows
     * SUCCESS or an error message, as isPidNumberValid decides. Gaining focus or leaving the field
     * empty resets it to DEFAULT. Unlike the name field, typing does not reset the state.
     */
    fun setupInputPid() {
        val inputPid = binding.etInputPid
        inputPid.setText(viewModel.getPidNumber())
        inputPid.setInputState(InputField.InputState.DEFAULT)
        inputPid.setEventListener(object : InputFieldEventListener {
            override fun onFocusChange(editText: EditText, hasFocus: Boolean) {
                if (!hasFocus && inputPid.text?.isNotEmpty() == true) {
                    if (viewModel.isPidNumberValid("${inputPid.text}")) {
                        inputPid.setInputState(InputField.InputState.SUCCESS)
                    } else {
                        inputPid.setInputState(
                            InputField.InputState.ERROR,
                            localizedString(R.string.account_pid_id_upload_error_input_fail_text)
                        )
                    }
                } else {
                    inputPid.setInputState(InputField.InputState.DEFAULT)
                }
            }

            override fun afterTextChanged(editable: Editable?) {
                viewModel.setPidNumber("$editable")
            }
        })
    }

    /**
     * Opens the camera screen with a temporary image name from the view model and the PID image
     * cache source. The photo comes back through the "ON_TAKE_PHOTO_SUCCESS" observer set in
     * initView.
     */
    override fun openCamera() {
        navigator.navigate(
            R.id.pidCameraFragment,
            null,
            PidCameraFragmentArgs(
                viewModel.getTempImageName(),
                ImageCacheSource.PID_IMAGE.name,
            ).toBundle()
        )
    }

    /**
     * The field listeners are re-attached here because onPause removes them. The finally block
     * calls the in-app message resume hook even if setup throws, but only when the class carries
     * the InAppMessagePage annotation.
     */
    override fun onResume() {
        try {
            super.onResume()
            setupInputName()
            setupInputPid()
            setupPidTypeInput()
        } finally {
            if (PidFormFragment::class.java.isAnnotationPresent(InAppMessagePage::class.java)) {
                InAppMessagePageAspect.aspectOf().onPageResume(Factory.makeJP(onResumeJoinPoint, this, this))
            }
        }
    }

    /**
     * The inflated binding is registered with the base class before super is called; the view
     * returned is whatever the base class then gives back.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = FragmentPidFormBinding.inflate(
            inflater, container, false
        )
        setBinding(binding)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * The join point is built before super so the page-view hook in finally always receives it.
     * Images picked through the media observer go to getBitmapThenPost with its default flag.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        val joinPoint = Factory.makeJP(onCreateJoinPoint, this, this, savedInstanceState)
        try {
            super.onCreate(savedInstanceState)
            configureObserver { uri -> viewModel.getBitmapThenPost(uri) }
        } finally {
            PidUploadAspect.aspectOf().trackPageView(joinPoint)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        observeResult()
    }

    /**
     * The Compose content is replaced on each call. When showLoading is false the content is
     * empty, which removes any spinner shown before.
     */
    fun showPidLoading(showLoading: Boolean, type: PidImageType) {
        pidUploadViews[type]?.let {
            it.loadingView.setContent {
                if (showLoading) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(40.dp),
                        color = FillBg.copy(alpha = 0.8f),
                        strokeWidth = 3.dp
                    )
                }
            }
        }
    }

    // Analytics hook for opening the PID type selector
    fun trackUploadStart() {
        PidUploadAspect.aspectOf().trackSelectPidType()
    }

    // Analytics hook for a chosen PID type
    fun trackPidType(type: PIDType) {
        PidUploadAspect.aspectOf().trackPidType(type)
    }

    /**
     * Confirms deleting the whole PID record. Only the positive button has a listener, and it
     * deletes through the view model before dismissing.
     */
    fun showDeleteConfirmDialog() {
        PromptFragment.build {
            setTitle(R.string.account_pid_id_upload_error_delete_notice_confirm)
            setMessage(R.string.account_pid_id_upload_error_delete_notice_text)
            setCtaStyle(PromptFragment.CTAStyle.DUO)
            setPositiveButton(R.string.account_pid_id_upload_error_delete_notice_confirm)
            setNegativeButton(R.string.account_pid_id_upload_error_delete_notice_cancel)
        }.apply {
            setPositiveClickListener {
                this@PidFormFragment.viewModel.deletePid()
                dismissAllowingStateLoss()
            }
        }.show()
    }

    /**
     * When the view model says the type must be blocked, the screen pops and onBlocked is
     * reported. Otherwise the type is stored and the page is rebuilt around it: the ID block is
     * hidden for passports, the passport views are shown only for passports, the delete toolbar
     * item is added when deletion is allowed, and the selector text is updated.
     */
    fun setPIDType(type: PIDType = viewModel.getPidType(), isBlockRequired: Boolean = true) {
        if (viewModel.shouldBlock(type, isBlockRequired)) {
            navigator.pop()
            viewModel.onBlocked()
        } else {
            viewModel.updatePidType(type)
            with(binding) {
                clPidId.isVisible = !viewModel.isPassport()
                if (viewModel.isDeletable()) {
                    toolbar?.setTrailingNavItems(
                        listOf(
                            NavToolbar.NavItem(
                                title = localizedString(R.string.account_pid_id_upload_add_image_button_delete),
                                itemClickListener = { showDeleteConfirmDialog() },
                                contentDescription = AccountContentDescription.BTN_DELETE_PID.value
                            )
                        )
                    )
                }
                btnSave.isVisible = viewModel.isSaveVisible()

                listOf(llPassport, btnSavePassport).forEach {
                    it.isVisible = viewModel.isPassport()
                }

                etChooseCredentials.setText(getTitle(type))

            }
        }
    }

    /**
     * After the view model deletes the image, the slot is redrawn from the view model's state, so
     * it falls back to the placeholder.
     */
    fun showDeletePidImageConfirmDialog(imageType: PidImageType) {
        PromptFragment.build {
            setTitle(R.string.account_feedback_submit_page_media_delete)
            setCtaStyle(PromptFragment.CTAStyle.DUO)
            setNegativeButton(R.string.account_pid_id_upload_error_exist_without_saving_cancel)
            setPositiveButton(R.string.account_pid_id_upload_error_exist_without_saving_confirm)
        }.apply {
            setNegativeClickListener {
                dismissAllowingStateLoss()
            }
            setPositiveClickListener {
                dismissAllowingStateLoss()
                this@PidFormFragment.viewModel.deletePidImage(imageType)
                displayPidImage(imageType)
            }
        }.show()
    }

    /**
     * Exit is refused with a toast while an image is uploading. Otherwise the view model's exit
     * prompt is shown if there is one, and if not the base class's onNavigateUp runs; calling
     * super avoids this class's override, which would lead straight back here.
     */
    fun confirmExit() {
        setKeyboardVisible(false)
        if (viewModel.isUploadingImage()) {
            showToast(
                localizedString(R.string.account_pid_id_upload_error_image_uploading_text),
                R.drawable.ic_error_alert
            )
        } else {
            viewModel.getExitPrompt()?.let { showExitPrompt(it) } ?: super.onNavigateUp()
        }
    }

    /**
     * The negative button is the one that leaves, through the base class's onNavigateUp. No
     * positive listener is set here.
     */
    fun showExitPrompt(exitPrompt: PidExitPrompt) {
        val config = exitPrompt.getConfigs()
        PromptFragment.build {
            setTitle(config.getTitle())
            setMessage(config.getMessage())
            setCtaStyle(config.getCtaStyle())
            setPositiveButton(config.getPositiveButton())
            setNegativeButton(config.getNegativeButton())
        }.apply {
            setNegativeClickListener {
                super@PidFormFragment.onNavigateUp()
                dismissAllowingStateLoss()
            }
        }.show()
    }

    /**
     * The in-app message pause hook runs before super. The current text is then saved to the view
     * model, and the listeners are removed so nothing fires while paused; onResume restores both
     * the text and the listeners.
     */
    override fun onPause() {
        if (PidFormFragment::class.java.isAnnotationPresent(InAppMessagePage::class.java)) {
            InAppMessagePageAspect.aspectOf().onPagePause(Factory.makeJP(onPauseJoinPoint, this, this))
        }
        super.onPause()
        viewModel.setName("${binding.etInputName.text}")
        viewModel.setPidNumber("${binding.etInputPid.text}")
        binding.etInputName.setEventListener(null)
        binding.etInputPid.setEventListener(null)
        binding.etChooseCredentials.setEventListener(null)
    }

    /**
     * Holds static join-point descriptors for onCreate, onResume and onPause, built once when the
     * class loads. They are passed to the analytics and in-app message aspect hooks in those
     * methods.
     */
    companion object {

        private val onCreateJoinPoint: JoinPoint.StaticPart
        private val onResumeJoinPoint: JoinPoint.StaticPart
        private val onPauseJoinPoint: JoinPoint.StaticPart

        init {
            val factory = Factory("PidFormFragment.kt", PidFormFragment::class.java)
            onCreateJoinPoint = factory.makeSJP(
                "method-execution", factory.makeMethodSig(
                    "1", "onCreate",
                    "com.raldeno.accountslice.fragments.pid.PidFormFragment",
                    "android.os.Bundle", "savedInstanceState", "", "void"
                ), 78
            )
            onResumeJoinPoint = factory.makeSJP(
                "method-execution", factory.makeMethodSig(
                    "1", "onResume",
                    "com.raldeno.accountslice.fragments.pid.PidFormFragment",
                    "",
                    "",
                    "",
                    "void"
                ), 200
            )
            onPauseJoinPoint = factory.makeSJP(
                "method-execution", factory.makeMethodSig(
                    "1", "onPause",
                    "com.raldeno.accountslice.fragments.pid.PidFormFragment", "", "", "", "void"
                ), 207
            )
        }
    }
}
