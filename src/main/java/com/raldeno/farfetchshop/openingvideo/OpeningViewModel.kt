package com.raldeno.farfetchshop.openingvideo

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.raldeno.farfetchshop.openingvideo.model.OpeningMedia
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * State of the launch media screen: the volume of videos and the countdown shown on the skip
 * button, which completes the screen when it reaches zero.
 */
class OpeningViewModel(media: OpeningMedia) : ViewModel() {
    val mediaLiveData: LiveData<OpeningMedia> = MutableLiveData(media)
    val volumeVisibility: LiveData<Boolean> = MutableLiveData(media.type == OpeningMedia.Type.VIDEO)

    private val _mutedState = MutableLiveData(true)
    val mutedState: LiveData<Boolean> get() = _mutedState

    private val _completedState = MutableLiveData(false)
    val completedState: LiveData<Boolean> get() = _completedState

    val skipText: String = skipText(DISPLAY_SECONDS)
    private val _skipTextLiveData = MutableLiveData(skipText)
    val skipTextLiveData: LiveData<String> get() = _skipTextLiveData

    private var countdown: Job? = null

    fun toggleVolume() {
        _mutedState.value = _mutedState.value != true
    }

    /** Starts the countdown the first time the content is ready; later calls are ignored. */
    fun onContentReady() {
        if (countdown != null) return
        countdown = viewModelScope.launch {
            for (secondsLeft in DISPLAY_SECONDS downTo 1) {
                _skipTextLiveData.value = skipText(secondsLeft)
                delay(1000)
            }
            _completedState.value = true
        }
    }

    private fun skipText(seconds: Int) = "${seconds}s"

    private companion object {
        const val DISPLAY_SECONDS = 3
    }
}
