/*
 * Downloads a list of media URIs through the shared download manager and reports view states to
 * observers. configure builds the playlist, marks every URI as pending, posts a blank state and
 * starts the downloads. The download callbacks remove each completed URI, and once none remain the
 * playlist is posted for playback. A loading state appears only after a 200 ms delay, and that
 * delay is cancelled if completion comes first.
 */
package com.raldeno.campaign.newuserzone.viewmodels

import android.annotation.SuppressLint
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.raldeno.campaign.newuserzone.models.VideoPlayerViewStatus
import com.raldeno.pandakit.exoplayer.ExoPlayerUtils
import com.raldeno.pandakit.exoplayer.service.MediaDownloadService
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.offline.Download
import com.google.android.exoplayer2.offline.DownloadManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class VideoPlayerViewModel : ViewModel(), DownloadManager.Listener {

    private val _viewStatus: MutableLiveData<VideoPlayerViewStatus> = MutableLiveData()
    private var playList: List<MediaItem> = emptyList()
    /**
     * URIs still awaiting completion; the download callback and the polling job both read it, and
     * each completed download removes one entry.
     */
    private var processingUris: MutableSet<Uri> = mutableSetOf()

    private var jobForWaitComplete: Job? = null
    private var jobForDebounceLoading: Job? = null
    override fun onCleared() {
        super.onCleared()
        // Unregisters so that the shared manager stops calling back into a cleared view model.
        ExoPlayerUtils.downloadManager.removeListener(this)
    }

    private fun startToDownload() {
        ExoPlayerUtils.downloadManager.addListener(this)
        processingUris.forEach { uri ->
            MediaDownloadService.download(uri)
        }
        // Polls until every pending download has completed
        jobForWaitComplete = viewModelScope.launch {
            while (processingUris.isNotEmpty()) {
                delay(10)
            }
        }
        // Shows the loading state only if downloads take longer than a short delay
        jobForDebounceLoading = viewModelScope.launch {
            delay(200)
            _viewStatus.postValue(VideoPlayerViewStatus.OnLoading)
        }
    }

    fun configure(mediaUriList: List<Uri>) {
        playList = mediaUriList.map { MediaItem.fromUri(it) }
        // Duplicates collapse in the set, so a list of a, a, b waits for two completions but plays
        // three items.
        processingUris = mediaUriList.toMutableSet()
        _viewStatus.postValue(VideoPlayerViewStatus.OnBlank)
        startToDownload()
    }

    val viewStatus: LiveData<VideoPlayerViewStatus>
        get() = _viewStatus

    @SuppressLint("SwitchIntDef")
    override fun onDownloadChanged(
        downloadManager: DownloadManager,
        download: Download,
        finalException: Exception?,
    ) {
        super.onDownloadChanged(downloadManager, download, finalException)
        when {
            // The listener sees every download on the manager, so URIs this view model did not
            // request are ignored.
            !processingUris.contains(download.request.uri) -> return

            download.state == Download.STATE_COMPLETED -> {
                processingUris.remove(download.request.uri)
                // Only the last pending completion triggers playback; with three URIs, the third
                // completion posts OnPlay.
                if (processingUris.isEmpty()) {
                    onComplete()
                }
            }
            download.state == Download.STATE_FAILED -> {
                // The failed URI stays in processingUris, so a later retry requests it again.
                onFailure()
            }
        }
    }

    private fun onComplete() {
        jobForDebounceLoading?.cancel()
        _viewStatus.postValue(VideoPlayerViewStatus.OnPlay(playList))
    }

    private fun onFailure() {
        jobForWaitComplete?.cancel()
        jobForDebounceLoading?.cancel()
        ExoPlayerUtils.downloadManager.removeListener(this)
    }

    fun onRetry() {
        // Re-registers the listener, re-requests every URI still pending, and restarts the polling
        // and loading-delay jobs.
        startToDownload()
    }
}
