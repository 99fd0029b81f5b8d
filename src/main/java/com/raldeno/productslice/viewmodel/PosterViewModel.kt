/*
 * Holds the share poster's state. fetchPoster loads the cover off the main thread and emits
 * PosterData, setPosterBitmap stores a bitmap, and savePoster compresses that bitmap to JPEG and
 * writes it to shared storage. Each outcome is wrapped in an Event on its own LiveData. The fetch
 * and save results move from Loading to a final result. savePoster does nothing until
 * setPosterBitmap has been called.
 */
package com.raldeno.productslice.viewmodel

import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bumptech.glide.Glide
import com.raldeno.appkit.common.Event
import com.raldeno.appkit.common.Result
import com.raldeno.appkit.common.appConfig
import com.raldeno.pandakit.socialshare.PosterData
import com.raldeno.pandakit.socialshare.PosterInfo
import com.raldeno.pandakit.utils.saveByteStreamToSharedStorage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream

/** Builds the product's share poster and saves its drawn bitmap to the gallery. */
class PosterViewModel : ViewModel() {
    private val posterDataMutable = MutableLiveData<Event<PosterData>>()
    val posterData: LiveData<Event<PosterData>> get() = posterDataMutable

    private val fetchPosterResultMutable = MutableLiveData<Event<Result<Unit>>>()
    val fetchPosterResult: LiveData<Event<Result<Unit>>> get() = fetchPosterResultMutable

    private val savePosterResultMutable = MutableLiveData<Event<Result<Unit>>>()
    val savePosterResult: LiveData<Event<Result<Unit>>> get() = savePosterResultMutable

    private val hideBottomSheetMutable = MutableLiveData<Event<Unit>>()

    /** Fired when the share sheet over the poster should close. */
    val hideBottomSheetEvent: LiveData<Event<Unit>> get() = hideBottomSheetMutable

    /**
     * Set only by setPosterBitmap; the most recent bitmap given is the one that gets saved.
     */
    private var posterBitmap: Bitmap? = null

    /** Loads the cover, then emits the poster to draw; a failed cover load still gives a poster without it. */
    fun fetchPoster(info: PosterInfo?) {
        // A null info returns at once, without emitting Loading.
        info ?: return
        fetchPosterResultMutable.value = Event(Result.Loading())
        viewModelScope.launch {
            // Glide's get() blocks, so the load runs on the IO dispatcher. A null imageUrl or any
            // load failure gives a null cover, so this fetch never reports Failure.
            val cover = withContext(Dispatchers.IO) {
                info.imageUrl?.let { url ->
                    runCatching { Glide.with(appConfig.context).asBitmap().load(url).submit().get() }.getOrNull()
                }
            }
            // These values are set back on viewModelScope's main dispatcher, poster data first.
            // Observers of fetchPosterResult therefore see Success after the data has been posted.
            posterDataMutable.value = Event(PosterData(info, cover))
            fetchPosterResultMutable.value = Event(Result.Success(Unit))
        }
    }

    fun setPosterBitmap(bitmap: Bitmap) {
        posterBitmap = bitmap
    }

    fun savePoster() {
        // With no stored bitmap, neither Loading nor any result is emitted.
        val bitmap = posterBitmap ?: return
        savePosterResultMutable.value = Event(Result.Loading())
        viewModelScope.launch {
            // runCatching wraps both compression and writing, so an exception in either becomes a
            // Failure carrying its message and cause.
            val result = runCatching {
                val bytes = withContext(Dispatchers.Default) {
                    // Quality 100 is the top of the JPEG 0 to 100 scale. Compression is CPU work,
                    // so it runs on the Default dispatcher.
                    ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }.toByteArray()
                }
                // The name includes the current time in milliseconds, so saves made in different
                // milliseconds get different file names.
                saveByteStreamToSharedStorage(ByteArrayInputStream(bytes), "poster_${System.currentTimeMillis()}.jpg", "image/jpeg")
            }
            savePosterResultMutable.value = Event(
                if (result.isSuccess) Result.Success(Unit) else Result.Failure(result.exceptionOrNull()?.message, result.exceptionOrNull())
            )
        }
    }

    fun hideBottomSheet() {
        hideBottomSheetMutable.value = Event(Unit)
    }
}
