/*
 * Holds one shared, lazily built resource load as LiveData and uses it to prefetch media. Setting
 * a value on retryAction makes switchMap start a new liveData block, which emits Loading and then
 * either Success with the repository result or Failure with the exception message;
 * newUserZoneVideos narrows each result to the group media. Nothing starts a fetch until
 * preloadAll sets retryAction, so it must run first. reloadResourceIfFailure re-triggers only when
 * the last emitted value was a Failure.
 */
package com.raldeno.pandakit.bwresources

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import com.raldeno.appkit.common.Event
import com.raldeno.appkit.common.Result
import com.raldeno.appkit.common.getOrNull
import com.raldeno.pandakit.bwresources.models.BWResource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object BWResourceManager {

    /**
     * Each assignment to its value makes the switchMap below drop the previous block and run a
     * fresh fetch.
     */
    private val retryAction by lazy { MutableLiveData<Event<Unit>>() }

    // Each retry action triggers a fresh fetch of the resource.
    private val resource: LiveData<Result<BWResource?>> by lazy {
        retryAction.switchMap {
            liveData {
                emit(Result.Loading())
                try {
                    val repository = BWResourceRepository()
                    val result = repository.fetchBWResource()
                    emit(Result.Success(result))
                } catch (e: Exception) {
                    // A missing exception message becomes an empty string.
                    emit(Result.Failure(e.message ?: ""))
                }
            }
        }
    }
    val newUserZoneVideos = resource.map {
        when (it) {
            is Result.Loading -> Result.Loading<BWResource.GroupMedia>()
            is Result.Failure -> Result.Failure<BWResource.GroupMedia>(it.message, it.exception)
            is Result.Success -> Result.Success(it.value?.newUserZoneVideos, it.message)
        }
    }

    /**
     * Read and written only on Main, so preloadAll adds at most one permanent observer.
     */
    private var hasPreloaded = false

    suspend fun preloadAll() {
        withContext(Dispatchers.Main) {
            if (!hasPreloaded) {
                retryAction.value = Event(Unit)
                // This observer is never removed, so it also preloads the video sources from every
                // later emission, including retries.
                newUserZoneVideos.observeForever { result ->
                    result.getOrNull()?.medias?.mapNotNull { it.video?.source }?.forEach {
                        preload(it)
                    }
                }
                hasPreloaded = true
            }
        }
    }

    fun reloadResourceIfFailure() {
        // The value stays null until something observes resource, such as the observer added in
        // preloadAll, so calling this earlier does nothing.
        if (resource.value is Result.Failure) {
            retryAction.value = Event(Unit)
        }
    }

}
