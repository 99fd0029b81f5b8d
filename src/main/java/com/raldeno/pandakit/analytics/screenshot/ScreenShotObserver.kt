/*
 * Detects likely screenshots by watching the internal and external MediaStore image collections
 * and posting a ScreenShotEvent when a new matching image appears. As a lifecycle observer it
 * starts listening on ON_CREATE and stops on ON_DESTROY. startListenTime, set at start, marks the
 * earliest image time accepted. Each change notification runs on the main looper and queries the
 * newest row of the changed collection. That row's path, capture time and width must pass
 * checkScreenShot (recent, no wider than the screen, path keyword) and checkCallback (not already
 * reported) before anything is posted.
 */
package com.raldeno.pandakit.analytics.screenshot

import android.content.Context
import android.database.ContentObserver
import android.graphics.BitmapFactory
import android.graphics.Point
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.util.Log
import android.view.WindowManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.raldeno.appkit.eventbus.EventBus
import com.newrelic.agent.android.instrumentation.Instrumented
import java.util.Locale

@Instrumented
internal class ScreenShotObserver(val context: Context) : LifecycleObserver {

    /**
     * Epoch milliseconds when listening began; images taken earlier are rejected, and it is 0
     * while stopped.
     */
    private var startListenTime = 0L


    /**
     * Display size in pixels, read from the WindowManager once on first use and then reused for
     * every width check.
     */
    private val screenRealSize: Point by lazy {
        getScreenSize()
    }
    /**
     * Recently reported image paths, oldest first, capped at 20 by checkCallback; only touched
     * from main-looper callbacks, so it needs no locking.
     */
    private val hasCallbackPaths = ArrayList<String>()
    /**
     * Every observer created by startListener, kept so stopListener can unregister them.
     */
    private val observerList = mutableListOf<MediaContentObserver>()
    /**
     * Main-thread handler given to each observer, so onChange and the media query that follows
     * both run on the main thread.
     */
    private var uiHandler = Handler(Looper.getMainLooper())

    /**
     * Keeps the collection URI it watches so the change handler queries that same collection.
     */
    inner class MediaContentObserver(var contentUri: Uri, handler: Handler) : ContentObserver(handler) {
        override fun onChange(selfChange: Boolean) {
            super.onChange(selfChange)
            handleMediaContentChange(contentUri)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate(owner: LifecycleOwner) {
        startListener()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy(owner: LifecycleOwner) {
        stopListener()
    }

    fun startListener() {
        startListenTime = System.currentTimeMillis()

        val internalObserver = MediaContentObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI, uiHandler)
        observerList.add(internalObserver)
        val externalObserver = MediaContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, uiHandler)
        observerList.add(externalObserver)

        context.contentResolver.registerContentObserver(
            MediaStore.Images.Media.INTERNAL_CONTENT_URI,
            false,
            internalObserver
        )
        context.contentResolver.registerContentObserver(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            false,
            externalObserver
        )
    }

    fun stopListener() {
        // Exceptions while unregistering are swallowed so the remaining observers are still
        // unregistered.
        for (observer in observerList) {
            try {
                context.contentResolver.unregisterContentObserver(observer)
            } catch (e: Exception) {
            }
        }
        startListenTime = 0L
    }

    private fun handleMediaContentChange(contentUri: Uri) {
        try {
            // Sorting by date_added descending puts the newest image first, and only that first
            // row is read below.
            val cursor = context.contentResolver.query(contentUri, MEDIA_PROJECTIONS_API_16, null, null, "date_added desc limit 1")
                ?: return
            cursor.use {
                if (it.moveToFirst()) {
                    val dataIndex = it.getColumnIndex(MediaStore.Images.ImageColumns.DATA)
                    val dateTakenIndex = it.getColumnIndex(MediaStore.Images.ImageColumns.DATE_TAKEN)
                    val widthIndex = it.getColumnIndex(MediaStore.Images.ImageColumns.WIDTH)

                    val data = it.getString(dataIndex)
                    val dateTaken = it.getLong(dateTakenIndex)
                    // getColumnIndex returns -1 when the column is absent, so the width is then
                    // read from the file header; a failed decode gives -1, which passes the width
                    // check.
                    val width = if (widthIndex >= 0) it.getInt(widthIndex) else getImageSize(data).x

                    handleMediaRowData(data, dateTaken, width)
                }
            }
        } catch (e: Exception) {
            Log.w("ScreenShotObserver", "Failed to handle media content change for $contentUri", e)
        }
    }

    private fun handleMediaRowData(data: String, dateTaken: Long, width: Int) {
        // The screenshot checks run first, so checkCallback records only paths that already look
        // like screenshots, and the same path seen again is not posted twice.
        if (checkScreenShot(data, dateTaken, width) && !checkCallback(data)) {
            EventBus.post(ScreenShotEvent::class) {
                it.onScreenShot()
            }
        }
    }

    /**
     * Returns true if the path was already reported; otherwise records it, evicting the oldest
     * when 20 are held, e.g. a 21st new path removes index 0 before being appended.
     */
    private fun checkCallback(imagePath: String): Boolean {
        if (hasCallbackPaths.contains(imagePath)) {
            return true
        }

        if (hasCallbackPaths.size >= 20) {
            hasCallbackPaths.removeAt(0)
        }
        hasCallbackPaths.add(imagePath)
        return false
    }

    private fun checkScreenShot(data: String?, dateTaken: Long, width: Int): Boolean {
        // Example: listening from t=1,000,000 ms with now at 1,015,000, an image taken at
        // 1,004,000 is 11 s old and is rejected.
        if (dateTaken < startListenTime || System.currentTimeMillis() - dateTaken > 10000) { // 时间超过 10 秒
            return false
        }

        if (width > screenRealSize.x) { // 尺寸超过屏幕分辨率
            return false
        }

        if (data.isNullOrEmpty()) {
            return false
        }

        // 判断图片路径是否包含关键字
        val path = data.toLowerCase(Locale.getDefault())
        // The lowercased path is matched as a substring against each lowercase keyword and the
        // first hit accepts, e.g. /pictures/screenshots/a.png contains screenshot.
        for (keyword in KEYWORDS) {
            if (path.contains(keyword)) {
                return true
            }
        }
        return false
    }

    private fun getImageSize(imagePath: String): Point {
        val bitmapOption = BitmapFactory.Options()
        // Only the image header is read, so outWidth and outHeight are filled without allocating
        // pixels.
        bitmapOption.inJustDecodeBounds = true
        BitmapFactory.decodeFile(imagePath, bitmapOption)

        return Point(bitmapOption.outWidth, bitmapOption.outHeight)
    }

    private fun getScreenSize(): Point {
        val point = Point()
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        wm.defaultDisplay.getSize(point)
        return point
    }

    companion object {
        /**
         * Columns requested from MediaStore; handleMediaContentChange looks each one up by name,
         * not by position.
         */
        val MEDIA_PROJECTIONS_API_16 = arrayOf(
            MediaStore.Images.ImageColumns.DATA,
            MediaStore.Images.ImageColumns.DATE_TAKEN,
            MediaStore.Images.ImageColumns.WIDTH,
            MediaStore.Images.ImageColumns.HEIGHT
        )

        val KEYWORDS = arrayOf(
            "screenshot", "screen_shot", "screen-shot", "screen shot",
            "screencapture", "screen_capture", "screen-capture", "screen capture",
            "screencap", "screen_cap", "screen-cap", "screen cap"
        )
    }
}
