/*
 * Extension helpers for Android views: measuring a view outside a layout pass, debounced clicks,
 * reading the navigation bar inset, tab accessibility text that is set only under automation,
 * lambda wrappers for scroll and bottom sheet listeners, on-screen visibility checks, finite-loop
 * GIF playback through Glide, and InputField state updates. Most functions stand alone. The
 * visibility helpers chain, with isChildImpressed calling the isMoreThanHalfVisible property,
 * which reads visibilityType. Both loadGif overloads share the listener from
 * generateGifAnimationListener.
 */
package com.raldeno.pandakit.utils

import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.compose.ui.geometry.Rect
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.children
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.raldeno.appkit.automation.isAutomationEnabled
import com.raldeno.appkit.ui.views.InputField
import com.raldeno.pandakit.R
import com.raldeno.pandakit.ui.DebounceClickListener
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.tabs.TabLayout

/**
 * Measures the view as if it had no parent, then returns it so measuredWidth and measuredHeight
 * can be read in a chain. A parent spec of 0 is UNSPECIFIED with size 0, so only a fixed params
 * width becomes EXACTLY. MATCH_PARENT or WRAP_CONTENT leave the width unconstrained. A height of 0
 * or less is also measured unconstrained.
 */
fun View.measure(): View {
    val params = layoutParams ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    val widthSpec = ViewGroup.getChildMeasureSpec(0, 0, params.width)
    val height = params.height
    val heightSpec = if (height > 0) View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
    else View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
    measure(widthSpec, heightSpec)
    return this
}

/**
 * crossinline is required because onClick is called from inside an anonymous object rather than
 * directly in the inlined body.
 */
inline fun View.setDebounceClickListener(crossinline onClick: () -> Unit) = setOnClickListener(
    object : DebounceClickListener() {
        override fun onDebounceClick(v: View) {
            onClick()
        }
    }
)

/**
 * Stays 0 while the view has no root insets, as when it is not attached to a window. Only the
 * bottom navigation-bar inset is read.
 */
val View.navigationBarHeight: Int
    get() {
        var result = 0
        val rootWindowInsets = ViewCompat.getRootWindowInsets(this)
        if (rootWindowInsets != null) {
            val insets = rootWindowInsets.getInsets(WindowInsetsCompat.Type.navigationBars())
            if (insets != null) result = insets.bottom
        }
        return result
    }

/**
 * The description is written only when automation is enabled and the text is non-blank; otherwise
 * any existing description is left as is.
 */
fun TabLayout.Tab.setContentDesc(content: String?) {
    if (isAutomationEnabled() && !content.isNullOrBlank()) {
        contentDescription = content
    }
}

/**
 * Targets the first direct TextView child of the tab's view; if there is none, nothing changes.
 */
fun TabLayout.Tab.setTextContentDesc(content: String?) {
    if (isAutomationEnabled() && !content.isNullOrBlank()) {
        view.children.firstOrNull { it is TextView }?.let {
            it.contentDescription = content
        }
    }
}

/**
 * The callback receives this ScrollView and drops the scroll offsets the listener provides.
 */
fun ScrollView.setOnScrollChangeCallback(callback: (view: ScrollView?) -> Unit) {
    this.setOnScrollChangeListener { _, _, _, _, _ -> callback(this) }
}

/**
 * The work is posted, so completion runs later on the view's message queue rather than before this
 * call returns. The global visible rectangle is copied into a Compose Rect as floats.
 */
fun View.getComposeGeometryRect(completion: (Rect) -> Unit) {
    post {
        val rect = android.graphics.Rect()
        getGlobalVisibleRect(rect)
        val geometryRect = Rect(rect.left.toFloat(), rect.top.toFloat(), rect.right.toFloat(), rect.bottom.toFloat())
        completion(geometryRect)
    }
}

/**
 * Forwards only state changes; slide offsets are ignored.
 */
fun BottomSheetBehavior<out View>.addBottomSheetListener(callback: (Int) -> Unit) {
    this.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            callback(newState)
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) = Unit
    })
}

/**
 * The callback gets no arguments and runs on every onScrolled event, whatever the direction or
 * distance.
 */
fun RecyclerView.addOnScrollListener(callback: () -> Unit) {
    this.addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            callback()
        }
    })
}

/**
 * Converts the index of a visible child view into its adapter position.
 */
fun RecyclerView.getAdapterIndex(viewIndex: Int): Int {
    // Example: a viewIndex of 2 with the first visible item at position 10 gives 12. With any
    // other layout manager the offset is 0, so viewIndex comes back unchanged.
    val manager = layoutManager as? LinearLayoutManager
    return viewIndex + (manager?.findFirstVisibleItemPosition() ?: 0)
}

/**
 * Null when the bar is not inside a CoordinatorLayout or its behavior is not an
 * AppBarLayout.Behavior.
 */
val AppBarLayout.appBarBehavior: AppBarLayout.Behavior?
    get() = (layoutParams as? CoordinatorLayout.LayoutParams)?.behavior as? AppBarLayout.Behavior

/**
 * A direction of -1 checks upward, so true means the list cannot scroll any further toward its
 * top.
 */
val RecyclerView.isScrolledToTop: Boolean get() = !canScrollVertically(-1)

/*
<    				    |   up			    |   down
canScrollHorizontally	|   left page end	|   right page end
canScrollVertically		|   top page end	|   bottom page end
*/

val View.visibilityType: VisibilityType
    get() {
        // Example: a view 200 tall with 120 visible gives a ratio of 0.6. If the width is 100 with
        // 40 visible, the ratio is 0.4, so the result is VISIBLE because both axes must reach
        // half. A zero dimension counts as ratio 0.
        val localVisibleRect = android.graphics.Rect()
        return if (getLocalVisibleRect(localVisibleRect)) {
            val yVisibilityRatio = if (height > 0) localVisibleRect.height().toFloat() / height else 0f
            val xVisibilityRatio = if (width > 0) localVisibleRect.width().toFloat() / width else 0f
            if (yVisibilityRatio >= 0.5f && xVisibilityRatio >= 0.5f) VisibilityType.MORE_THAN_HALF_VISIBLE
            else VisibilityType.VISIBLE
        } else {
            VisibilityType.NOT_VISIBLE
        }
    }

/**
 * Each axis passes when the visible extent is at least half the size and the visible part's centre
 * lies inside rootRect. Both checks use integer division. Example: width 100, visible from 50 to
 * 110, extent 60 ≥ 50, centre 80 inside a root of 0..1080.
 */
fun View.isMoreThanHalfVisible(rootRect: android.graphics.Rect): Boolean {
    val visibilityRect = android.graphics.Rect()
    if (!getGlobalVisibleRect(visibilityRect)) return false
    val halfWidthVisible = width / 2 <= visibilityRect.right - visibilityRect.left &&
        rootRect.left <= (visibilityRect.right + visibilityRect.left) / 2 &&
        (visibilityRect.right + visibilityRect.left) / 2 <= rootRect.right
    val halfHeightVisible = height / 2 <= visibilityRect.bottom - visibilityRect.top &&
        rootRect.top <= (visibilityRect.bottom + visibilityRect.top) / 2 &&
        (visibilityRect.bottom + visibilityRect.top) / 2 <= rootRect.bottom
    return halfWidthVisible && halfHeightVisible
}

fun ViewGroup.isChildImpressed(viewId: Int): Boolean {
    // Uses the local-rect property rather than the rootRect overload; a missing id yields false.
    return this.findViewById<View>(viewId)?.isMoreThanHalfVisible ?: false
}

val View.isMoreThanHalfVisible: Boolean
    get() = this.visibilityType == VisibilityType.MORE_THAN_HALF_VISIBLE

fun generateGifAnimationListener(loopCount: Int = 1, onAnimationEnd: () -> Unit) =
    object : RequestListener<GifDrawable> {
        // Returning false lets Glide handle the failure as usual; onAnimationEnd is then never
        // called.
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<GifDrawable>,
            isFirstResource: Boolean
        ): Boolean = false

        override fun onResourceReady(
            resource: GifDrawable,
            model: Any,
            target: Target<GifDrawable>?,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            // Sets the loop count and registers a callback so onAnimationEnd runs when playback
            // stops after those loops.
            resource?.apply {
                setLoopCount(loopCount)
                registerAnimationCallback(object : Animatable2Compat.AnimationCallback() {
                    override fun onAnimationEnd(drawable: Drawable) {
                        onAnimationEnd.invoke()
                    }
                })
            }

            // false lets Glide still put the drawable into the target.
            return false
        }
    }

fun ImageView.loadGif(
    @DrawableRes resId: Int,
    loopCount: Int = 1,
    skipMemoryCache: Boolean = false,
    onAnimationEnd: () -> Unit
): ImageView {
    // Loads the drawable resource as a GIF, optionally bypassing the memory cache, and returns the
    // ImageView for chaining.
    Glide.with(this).asGif().load(resId).skipMemoryCache(skipMemoryCache)
        .listener(generateGifAnimationListener(loopCount) { onAnimationEnd() }).into(this)
    return this
}

fun ImageView.loadGif(
    uri: Uri,
    loopCount: Int = 1,
    skipMemoryCache: Boolean = false,
    onAnimationEnd: () -> Unit
): ImageView {
    // Same as the resource overload but loads from a Uri.
    Glide.with(this).asGif().load(uri).skipMemoryCache(skipMemoryCache)
        .listener(generateGifAnimationListener(loopCount) { onAnimationEnd() }).into(this)
    return this
}

/**
 * Updates the state of the InputField from its focus and validity.
 */
fun InputField.updateState(
    isFocus: Boolean,
    isValid: Boolean,
    errorMsg: String,
    commonMsg: String? = null,
    ignoreBlankText: Boolean = true
): InputField.InputState {
    // The label uses text1 while focused and text2 otherwise.
    val labelColor = if (isFocus) R.color.text1 else R.color.text2
    val inputState = when {
        // && binds tighter than ||, so this reads as focus, or a blank text with ignoreBlankText
        // set. Example: unfocused, blank, ignoreBlankText false, isValid false gives ERROR.
        isFocus || editText.text.toString().isBlank() && ignoreBlankText -> InputField.InputState.DEFAULT
        isValid -> InputField.InputState.SUCCESS
        else -> InputField.InputState.ERROR
    }
    when (inputState) {
        // ERROR shows errorMsg with no colors passed. Other states show commonMsg with the text2
        // color and the label color.
        InputField.InputState.ERROR -> setInputState(inputState, errorMsg)
        else -> setInputState(inputState, commonMsg, R.color.text2, labelColor)
    }
    return inputState
}
