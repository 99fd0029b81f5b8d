/*
 * Runs the identity document form, seeded from a PidFormParameter decoded from the navigation
 * arguments; if that is missing or fails to parse, the form starts blank as a new ID. Each field
 * setter and image change marks hasChanges and reposts isSaveEnabled to the save button. For an
 * image, setPickingImageType must come before getBitmapThenPost, which decodes the image, shows a
 * thumbnail, compresses it and uploads it, keeping the returned key in imageKeys. Saving sends
 * those keys. A passport needs only the front image and no number. Every LiveData is private and
 * reached through its getter.
 */
package com.raldeno.accountslice.viewmodels

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.raldeno.accountslice.PidCacheFile
import com.raldeno.accountslice.R
import com.raldeno.accountslice.fragments.pid.PidFormFragmentArgs
import com.raldeno.accountslice.models.PidDisplayMode
import com.raldeno.accountslice.models.PidExitPrompt
import com.raldeno.accountslice.models.PidImageType
import com.raldeno.accountslice.repos.PidFormRepository
import com.raldeno.appkit.common.Event
import com.raldeno.appkit.common.Result
import com.raldeno.appkit.common.appConfig
import com.raldeno.appkit.common.moshi
import com.raldeno.appkit.ui.utils.colorInt
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.pandakit.imagepick.CacheFile
import com.raldeno.pandakit.imagepick.ImagePreprocessResult
import com.raldeno.pandakit.imagepick.compress
import com.raldeno.pandakit.navigations.PIDType
import com.raldeno.pandakit.navigations.PidFormParameter
import com.raldeno.pandakit.navigations.PidSourceType
import com.raldeno.pandakit.uimodel.PidDataModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** The identity document form: its fields, the two side images and their uploads, and saving. */
class PidFormViewModel(
    args: PidFormFragmentArgs,
    private val repository: PidFormRepository = PidFormRepository(),
) : ViewModel() {

    /**
     * A parse failure is caught by runCatching and treated the same as no parameter.
     */
    private val parameter: PidFormParameter? =
        args.parameter?.let { runCatching { moshi.adapter(PidFormParameter::class.java).fromJson(it) }.getOrNull() }
    /**
     * Non-null when an existing document is edited; it gates type selection, deletion, type
     * blocking and the id passed to save.
     */
    private val current: PidDataModel? = parameter?.currentPidData

    private var name: String? = current?.pidInfo?.name
    private var pidNumber: String? = current?.pidInfo?.number
    private var pidType: PIDType = current?.pidInfo?.type ?: PIDType.ID
    /**
     * The side the next image goes to; getBitmapThenPost reads it once at its start, so changing
     * it during an upload does not move that upload.
     */
    private var pickingType = PidImageType.FRONT
    /**
     * Holds only images picked in this session; a loaded document has keys for its sides but no
     * bitmaps here.
     */
    private val bitmaps = mutableMapOf<PidImageType, Bitmap>()
    /**
     * A null key means that side has no image, which disables saving when the side is required.
     */
    private val imageKeys = mutableMapOf(PidImageType.FRONT to current?.pid?.frontImage, PidImageType.BACK to current?.pid?.backImage)
    /**
     * Sides with a read or upload in progress; while a side is here it cannot be picked again and
     * saving is disabled.
     */
    private val loadingImages = mutableSetOf<PidImageType>()
    /**
     * Set by edits and successful uploads, and cleared only by a successful save or delete; it
     * drives the exit prompt.
     */
    private var hasChanges = false

    private val saveButtonState = MutableLiveData<Event<Boolean>>()
    private val thumbnailResult = MutableLiveData<Event<Result<Thumbnail>>>()
    private val saveResult = MutableLiveData<Event<Result<Unit>>>()
    private val errorPrompt = MutableLiveData<Event<ErrorPrompt>>()
    private val crossBorderTipResult = MutableLiveData<Event<Result<String?>>>()
    /**
     * One LiveData per image side, each reporting that side's final bitmap or failure.
     */
    private val imageResults = PidImageType.entries.associateWith { MutableLiveData<Event<Result<Bitmap>>>() }
    private val uploadResult = MutableLiveData<Event<Result<Unit>>>()

    /** A side's image as shown while it is prepared and uploaded. */
    class Thumbnail(val bitmap: Bitmap, val type: PidImageType, val isComplete: Boolean)

    class ErrorPrompt(private val title: String?, private val message: String?, private val positiveText: String) {
        fun getTitle() = title
        fun getMessage() = message
        fun getPositiveText() = positiveText
    }

    class PidStatus(private val status: PidDataModel.Status?) {
        /**
         * The code is the enum ordinal, so it depends on the order of Status entries; with no
         * status it is null.
         */
        fun getCode(): Int? = status?.ordinal
    }

    fun getPidStatus() = PidStatus(current?.pid?.status)

    /** A cleared document can only be viewed. */
    fun getDisplayMode(): PidDisplayMode = if (current?.isClearance == true) PidDisplayMode.VIEW else PidDisplayMode.EDIT

    fun isEditable() = getDisplayMode() == PidDisplayMode.EDIT

    fun getInputTextColor(): Int = colorInt(if (isEditable()) R.color.text1 else R.color.text3)

    fun getPageTitle(): String = localizedString(R.string.account_account_pid_id_upload_notice)

    fun getPassportDesc(): String = localizedString(R.string.account_pid_id_uploadtext)

    fun getPidDescription(): CharSequence = localizedString(R.string.account_pid_id_uploadtext)

    fun getUploadTips(): String = localizedString(R.string.account_account_pid_id_upload_notice)

    fun getPicDescription(): String? = if (isPassport()) null else localizedString(R.string.account_pid_id_selection_error_no_image_text)

    fun getPlaceholderText(type: PidImageType): String =
        localizedString(if (type == PidImageType.FRONT) R.string.account_pid_id_upload_front else R.string.account_pid_id_upload_back)

    fun getSaveButtonText(): String = localizedString(R.string.account_save)

    /**
     * The type can be chosen only for a new document.
     */
    fun isPidTypeSelectable() = isEditable() && current == null

    /**
     * Deletion needs an existing document opened from the account source.
     */
    fun isDeletable() = current != null && parameter?.source == PidSourceType.ACCOUNT

    fun isSaveVisible() = isEditable() && !isPassport()

    fun isPassport() = pidType == PIDType.PASSPORT

    fun getPidType() = pidType

    fun getName() = name

    fun setName(value: String) {
        // hasChanges is never reset by typing back the first value: "Ann" to "Anna" and back to
        // "Ann" leaves it true.
        if (value != name.orEmpty()) hasChanges = true
        name = value
        postSaveButtonState()
    }

    fun getPidNumber() = pidNumber

    fun setPidNumber(value: String) {
        if (value != pidNumber.orEmpty()) hasChanges = true
        pidNumber = value
        postSaveButtonState()
    }

    /**
     * Seventeen digits followed by a digit, X or x, eighteen characters in all.
     */
    fun isPidNumberValid(number: String) = ID_NUMBER.matches(number)

    /**
     * The millisecond timestamp makes names differ between calls made in different milliseconds.
     */
    fun getTempImageName() = "pid-${System.currentTimeMillis()}.jpg"

    fun canPickImage(type: PidImageType) = isEditable() && type !in loadingImages

    fun setPickingImageType(type: PidImageType) {
        pickingType = type
    }

    fun isImageLoading(type: PidImageType) = type in loadingImages

    fun isUploadingImage() = loadingImages.isNotEmpty()

    fun getPidBitmap(type: PidImageType): Bitmap? = bitmaps[type]

    /**
     * The sides whose key must be present before saving.
     */
    private fun requiredSides() = if (isPassport()) listOf(PidImageType.FRONT) else PidImageType.entries

    /**
     * An ID with a name, a valid number and only a front key gives false; switching to passport
     * gives true, since only the front is required and the number is ignored.
     */
    fun isSaveEnabled(): Boolean = isEditable() && !name.isNullOrBlank() && !isUploadingImage() &&
        (isPassport() || isPidNumberValid(pidNumber.orEmpty())) && requiredSides().all { imageKeys[it] != null }

    private fun postSaveButtonState() {
        saveButtonState.value = Event(isSaveEnabled())
    }

    /** Blocks switching an existing document to another type when asked to. */
    fun shouldBlock(type: PIDType, isBlockRequired: Boolean) = isBlockRequired && current != null && current.pidInfo.type != null && current.pidInfo.type != type

    fun onBlocked() {
        errorPrompt.value = Event(ErrorPrompt(null, localizedString(R.string.account_pid_id_selection_invalid), localizedString(R.string.appkit_yes)))
    }

    fun updatePidType(type: PIDType) {
        if (type != pidType) hasChanges = true
        pidType = type
        postSaveButtonState()
    }

    fun getExitPrompt(): PidExitPrompt? = if (hasChanges && isEditable()) PidExitPrompt.UNSAVED else null

    /**
     * Clearing the key keeps saving disabled until a required side is picked again.
     */
    fun deletePidImage(type: PidImageType) {
        bitmaps.remove(type)
        imageKeys[type] = null
        hasChanges = true
        postSaveButtonState()
    }

    /** Reads the picked or photographed image at [uri], shows it for [pickingType] and uploads it. */
    fun getBitmapThenPost(uri: Uri?, isFromCamera: Boolean = false) {
        // A null uri is ignored without posting anything.
        uri ?: return
        val type = pickingType
        // Marked before the coroutine starts, so canPickImage turns false at once.
        loadingImages += type
        viewModelScope.launch {
            val result = runCatching {
                // Decoding runs on IO; a null stream or an image that will not decode throws, and
                // that ends the block in Failure.
                val bitmap = withContext(Dispatchers.IO) {
                    appConfig.appContext.contentResolver.openInputStream(uri)?.use(BitmapFactory::decodeStream)
                } ?: error(localizedString(R.string.account_pid_id_selection_error_no_image_text))
                // Posted as not complete, before compression and upload.
                thumbnailResult.value = Event(Result.Success(Thumbnail(bitmap, type, false)))
                val file = withContext(Dispatchers.IO) {
                    // A compression error is rethrown, so it ends the block in Failure too.
                    when (val compressed = compress(bitmap, CacheFile(appConfig.appContext, "pid"), MAX_IMAGE_SIZE)) {
                        is ImagePreprocessResult.ValidFile -> compressed.file
                        is ImagePreprocessResult.CompressError -> throw compressed.error
                    }
                }
                uploadResult.value = Event(Result.Loading())
                // The key is recorded as soon as the upload returns; the bitmap is stored only
                // after the block succeeds.
                imageKeys[type] = repository.uploadImage(file)
                // Only camera images clear PidCacheFile.
                if (isFromCamera) PidCacheFile.clear()
                bitmap
            }
            // Removed on success and on failure, so the side can be picked again either way.
            loadingImages -= type
            result.onSuccess {
                bitmaps[type] = it
                hasChanges = true
                uploadResult.value = Event(Result.Success(Unit))
            }.onFailure {
                uploadResult.value = Event(Result.Failure(it.message, it))
            }
            // Posted after uploadResult; the save button is then recomputed, since the key and the
            // loading set have changed.
            imageResults.getValue(type).value = Event(result.fold({ Result.Success(it) }, { Result.Failure(it.message, it) }))
            postSaveButtonState()
        }
    }

    fun submit() = save()

    fun savePassport() = save()

    /**
     * submit and savePassport both end here; when saving is disabled it returns without posting.
     */
    private fun save() {
        if (!isSaveEnabled()) return
        saveResult.value = Event(Result.Loading())
        viewModelScope.launch {
            // For a passport, the number and back key go as null; the type is sent by its enum
            // name.
            val request = PidFormRepository.SaveRequest(
                name.orEmpty(), pidNumber.takeUnless { isPassport() }, pidType.name,
                imageKeys[PidImageType.FRONT], imageKeys[PidImageType.BACK].takeUnless { isPassport() },
            )
            saveResult.value = Event(
                runCatching { repository.save(current?.pidId, request) }
                    .fold({ hasChanges = false; Result.Success(Unit) }, { Result.Failure(it.message, it) })
            )
        }
    }

    fun deletePid() {
        // Without an existing document nothing happens; deletion reports through saveResult, as
        // saving does.
        val pidId = current?.pidId ?: return
        saveResult.value = Event(Result.Loading())
        viewModelScope.launch {
            saveResult.value = Event(
                runCatching { repository.delete(pidId) }
                    .fold({ hasChanges = false; Result.Success(Unit) }, { Result.Failure(it.message, it) })
            )
        }
    }

    fun getSaveButtonState(): LiveData<Event<Boolean>> = saveButtonState
    fun getThumbnailResult(): LiveData<Event<Result<Thumbnail>>> = thumbnailResult
    fun getSaveResult(): LiveData<Event<Result<Unit>>> = saveResult
    fun getErrorPrompt(): LiveData<Event<ErrorPrompt>> = errorPrompt
    fun getCrossBorderTipResult(): LiveData<Event<Result<String?>>> = crossBorderTipResult
    fun getImageResults(): Map<PidImageType, LiveData<Event<Result<Bitmap>>>> = imageResults
    fun getUploadResult(): LiveData<Event<Result<Unit>>> = uploadResult

    private companion object {
        val ID_NUMBER = Regex("^\\d{17}[\\dXx]$")
        /**
         * Passed to compress as its size limit.
         */
        const val MAX_IMAGE_SIZE = 1600
    }
}
