/*
 * Shows an amount breakdown as a panel that slides up from the bottom of its own overlay window
 * over a dimmed backdrop. AmountDetailView adds itself to the WindowManager in show and fills its
 * ComposeView with AmountDetailContent. updateContentView then animates the dim alpha and the
 * panel's translationY; dismiss runs the reverse and removes the window when that animation ends.
 * A transitioning flag, shared by show, dismiss and the dim tap, stops a second show or dismiss
 * from starting while one is running. The ComposeView is given its own lifecycle owner and a
 * Recomposer that exists only between attach and detach.
 */
package com.raldeno.bagslice.views

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.PixelFormat
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.WindowManager

import androidx.compose.runtime.Recomposer
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.platform.compositionContext
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.lifecycle.setViewTreeViewModelStoreOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner

import com.raldeno.appkit.utils.screenHeight
import com.raldeno.bagslice.databinding.ViewPromotionDetailBinding
import com.raldeno.bagslice.models.AmountContentUiState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.raldeno.appkit.automation.setContentDesc
import com.raldeno.appkit.ui.compose.fill3
import com.raldeno.appkit.ui.compose.fill6
import com.raldeno.appkit.ui.compose.fillBg
import com.raldeno.appkit.ui.compose.icon_Size_XS
import com.raldeno.appkit.ui.compose.icon_Size_XXS
import com.raldeno.appkit.ui.compose.spacing_L
import com.raldeno.appkit.ui.compose.spacing_M
import com.raldeno.appkit.ui.compose.spacing_S
import com.raldeno.appkit.ui.compose.spacing_S_PLUS
import com.raldeno.appkit.ui.compose.spacing_XS
import com.raldeno.appkit.ui.compose.spacing_XS_PLUS
import com.raldeno.appkit.ui.compose.spacing_XXS
import com.raldeno.appkit.ui.compose.text2
import com.raldeno.appkit.ui.compose.textStyle
import com.raldeno.appkit.ui.compose.view.HorizontalSpacer
import com.raldeno.appkit.ui.compose.view.VerticalSpacer
import com.raldeno.appkit.ui.utils.clickNoIndication
import com.raldeno.appkit.ui.utils.getImageBitmapState
import com.raldeno.bagslice.R
import com.raldeno.bagslice.models.DetailItem

internal class AmountDetailView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    /**
     * Inflated with this as parent, so the layout's views become children of this
     * ConstraintLayout; dimView and composeView below are read from the binding during
     * construction.
     */
    private var binding: ViewPromotionDetailBinding =
        ViewPromotionDetailBinding.inflate(LayoutInflater.from(context), this)

    private val dimView = binding.dimBackground
    private val windowManager: WindowManager
    /**
     * One params object is reused across shows: show sets height and y on it before each addView,
     * and init fixes the rest.
     */
    private val layoutParams = WindowManager.LayoutParams()

    private val composeView = binding.composeView
    /**
     * Non-null only while attached: set by startRecomposer and cleared on detach.
     */
    private var recomposer: Recomposer? = null

    interface EventListener {
        fun onShow(detailView: AmountDetailView) {}
        fun onDismiss(detailView: AmountDetailView) {}
    }

    var eventListener: EventListener? = null

    /**
     * Renamed for the JVM because the eventListener property's setter already has the signature
     * setEventListener(EventListener), and the two would clash.
     */
    @JvmName("attachEventListener")
    fun setEventListener(listener: EventListener) {
        eventListener = listener
    }

    /**
     * A view added through WindowManager has the window root as its parent until removeView, so
     * this is true from show until dismiss removes it.
     */
    val isShowing: Boolean get() = parent != null

    /** Replaces the content shown, without animating. */
    fun update(uiState: AmountContentUiState) = updateAmountDetail(uiState)

    init {
        windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager

        layoutParams.apply {
            width = WindowManager.LayoutParams.MATCH_PARENT
            type = WindowManager.LayoutParams.TYPE_APPLICATION
            // Not focusable keeps key input with the window underneath, and not touch modal sends
            // touches outside this window's bounds to the windows behind it.
            flags =
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS or WindowManager.LayoutParams.FLAG_FULLSCREEN
            // Translucent so the partly transparent dim layer blends with whatever is behind the
            // window.
            format = PixelFormat.TRANSLUCENT
        }

        setClipToPadding(true)
        // Marked clickable so touches landing on the content are consumed there instead of
        // reaching views beneath it, such as the dim layer.
        composeView.isClickable = true
        // A tap on the dim area dismisses with animation; it is ignored mid-transition, and
        // dismiss itself would also return in that case.
        dimView.setOnClickListener {
            if (!transitioning) dismiss()
        }

        setupComposeView()
    }

    /**
     * Set by show and dismiss before any work, and cleared when their animation completes or an
     * exception is caught; while it is true, non-forced show and dismiss return at once.
     */
    private var transitioning = false
    /**
     * With isForce the transitioning and attached checks are skipped and the window is removed at
     * once, without animation; otherwise removal waits for the slide-out. onDismiss fires before
     * either path.
     */
    fun dismiss(animate: Boolean = true, isForce: Boolean = false) {
        if (!isForce && (transitioning || this.parent == null)) return
        transitioning = true
        try {
            eventListener?.onDismiss(this)

            if (isForce) {
                composeView.setContent {}
                windowManager.removeView(this)
                transitioning = false
            } else {
                updateContentView(false, animate) {
                    composeView.setContent {}
                    // Checked again because the window may already be gone by the time the
                    // slide-out finishes, for example after a forced dismiss made during the
                    // animation.
                    if (this.parent != null) windowManager.removeView(this)
                    transitioning = false
                }
            }
        } catch (ex: Exception) {
            transitioning = false
        }
    }

    // Compose
    private fun setupComposeView() {
        // This lifecycle only ever reaches CREATED. Restore runs first, while the owner is still
        // INITIALIZED, with no saved state.
        val lifecycleOwner = CustomLifecycleOwner()
        lifecycleOwner.performRestore(null)
        lifecycleOwner.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)

        composeView.setViewTreeLifecycleOwner(lifecycleOwner)
        composeView.setViewTreeViewModelStoreOwner(composeView.findViewTreeViewModelStoreOwner())
        composeView.setViewTreeSavedStateRegistryOwner(lifecycleOwner)

        // Rebuilds composeView's constraints from the inflated layout: full width, top pinned to
        // the parent's bottom edge, and a fixed height of 0.65.screenHeight() truncated to an Int.
        ConstraintSet().apply {
            clone(this@AmountDetailView)
            clear(composeView.id)
            connect(composeView.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
            connect(composeView.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
            // The content starts just below the window and slides up into view
            connect(composeView.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
            constrainHeight(
                composeView.id, 0.65.screenHeight().toInt()
            )

            applyTo(this@AmountDetailView)
        }
    }

    /**
     * The Recomposer and its run loop both use AndroidUiDispatcher.Main, so recomposition happens
     * on the main thread. runRecomposeAndApplyChanges suspends until the recomposer is cancelled
     * in onDetachedFromWindow, which ends the launched coroutine.
     */
    private fun startRecomposer() {
        val coroutineContext = AndroidUiDispatcher.Main
        val runRecomposeScope = CoroutineScope(coroutineContext)
        val recomposer = Recomposer(coroutineContext)
        composeView.compositionContext = recomposer
        runRecomposeScope.launch {
            recomposer.runRecomposeAndApplyChanges()
        }
        this.recomposer = recomposer
    }

    // The recomposer runs only while the detail is shown: each show attaches the view and starts
    // one, each dismiss detaches it and cancels it. Attach runs before the compose view's, so the
    // compose view builds its composition on the new recomposer.
    override fun onAttachedToWindow() {
        if (recomposer == null) startRecomposer()
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        recomposer?.cancel()
        recomposer = null
    }

    /**
     * Returns without doing anything when a transition is running, the view is already in a
     * window, or height is 0; height and y become the window's height and vertical offset.
     */
    fun show(height: Int = 0, y: Int = 0, uiState: AmountContentUiState, animate: Boolean = true) {
        if (transitioning || this.parent != null || height == 0) return
        transitioning = true
        try {
            // Content is set before addView so the composition built on attach already shows
            // uiState.
            updateAmountDetail(uiState)

            layoutParams.height = height
            layoutParams.y = y

            windowManager.addView(this, layoutParams)
            eventListener?.onShow(this)
            // Posted so that composeView.height is read after the new window has had a chance to
            // lay it out; read as 0, the slide would cover no distance. transitioning clears only
            // when the slide-in ends.
            composeView.post { updateContentView(animate = animate) { transitioning = false } }
        } catch (ex: Exception) {
            transitioning = false
        }
    }

    private fun updateAmountDetail(uiState: AmountContentUiState) {
        // Each call replaces the whole composition. onClose goes through dismiss, so the close
        // icon obeys the same transitioning guard as the dim tap.
        composeView.setContent {
            AmountDetailContent(uiState = uiState, onClose = {
                dismiss()
            })
        }
    }

    /**
     * Show fades the dim layer from 0 to 0.7 and moves the panel from translationY 0 up by its own
     * height; hide runs the same values backwards. Because the panel's top is pinned to the
     * parent's bottom, -contentHeight brings it fully into view.
     */
    private fun updateContentView(
        isShow: Boolean = true,
        animate: Boolean = true,
        completion: (() -> Unit)? = null
    ) {
        val startAlpha = if (isShow) ALPHA_0 else ALPHA_1
        val endAlpha = if (isShow) ALPHA_1 else ALPHA_0

        val contentHeight = this.composeView.height.toFloat()
        val startY = if (isShow) 0f else -contentHeight
        val endY = if (isShow) -contentHeight else 0f

        if (animate) {
            // Example: on show with contentHeight 900 px, yIncrement is -30 px and alphaIncrement
            // is about 0.0233 per step, so step 30 lands at -900 px and alpha 0.7 after 150 ms.
            val alphaIncrement = (endAlpha - startAlpha) / STEPS
            val yIncrement = (endY - startY) / STEPS
            ValueAnimator.ofInt(0, STEPS).apply {
                duration = ANIMATION_DURATION
                addUpdateListener {
                    val step = animatedValue as Int
                    dimView.alpha = startAlpha + (alphaIncrement * step)
                    composeView.translationY = startY + (yIncrement * step)
                    // completion runs on the update that reports STEPS, which the integer animator
                    // delivers as its final value.
                    if (step == STEPS) completion?.invoke()
                }
            }.start()
        } else {
            // Without animation the end state is applied at once and completion runs
            // synchronously.
            dimView.alpha = endAlpha
            composeView.translationY = endY
            completion?.invoke()
        }
    }

    /**
     * ALPHA_1 is the dim layer's alpha when fully shown; STEPS is the number of discrete positions
     * the integer animator passes through.
     */
    companion object {
        private const val ALPHA_0 = 0f
        private const val ALPHA_1 = 0.7f
        private const val STEPS = 30
        private const val ANIMATION_DURATION: Long = 150
    }
}

/**
 * Stacks the header, product images, amount rows, an optional end-aligned total and tax row, and
 * the detail rows on a fill6 band, all in one vertically scrolling column.
 */
@Composable
fun AmountDetailContent(
    uiState: AmountContentUiState,
    onClose: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .background(fillBg),
        verticalArrangement = Arrangement.Top
    ) {
        AmountDetailHeader(onClose)
        AmountDetailProductImages(productImages = uiState.productImages)
        HorizontalSpacer(spacing_M)

        AmountDetailItems(uiState.amountItems)

        // Either value inside the row may be null; hasTotalOrTax alone decides whether the row
        // appears.
        if (uiState.hasTotalOrTax) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = spacing_S_PLUS),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically
            ) {
                uiState.totalDefaultCurrencyValue?.let {
                    Text(
                        text = it,
                        textAlign = TextAlign.End,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = textStyle.body
                    )
                }
                uiState.taxTip?.let {
                    // The gap appears only when a tax tip follows, so a lone total sits flush at
                    // the end.
                    VerticalSpacer(spacing_XS)
                    Text(
                        text = it,
                        color = text2,
                        textAlign = TextAlign.End,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = textStyle.body
                    )
                }
            }
        }

        Spacer(Modifier.weight(1f))

        HorizontalSpacer(spacing_XXS)
        // The same item renderer as above, drawn on a darker band with vertical padding and
        // tighter spacing.
        AmountDetailItems(
            detailItems = uiState.detailItems,
            backgroundColor = fill6,
            verticalPadding = spacing_S,
            spacing = spacing_XXS
        )
        HorizontalSpacer(spacing_XXS)
    }
}

@Composable
private fun AmountDetailHeader(onClose: () -> Unit) {
    // Title and subtitle are centred across the full width, and the close icon is overlaid at the
    // end of the same Box; the column's spacing_L horizontal padding keeps the text from running
    // under the icon.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = spacing_S_PLUS, vertical = 15.dp),
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = spacing_L),
            verticalArrangement = Arrangement.Center
        ) {
            Text(
                text = stringResource(R.string.bag_bag_promo_offer_detail_line5),
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = textStyle.heading
            )
            Text(
                text = stringResource(R.string.bag_bag_discount_detail_subtitle),
                modifier = Modifier.fillMaxWidth(),
                color = text2,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = textStyle.body
            )
        }

        Icon(
            painter = painterResource(id = R.drawable.ic_close),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .size(icon_Size_XS)
                .clickNoIndication { onClose.invoke() }
        )
    }
}

/**
 * Renders each DetailItem as a row: an optional title of fixed 80 dp width, then the subtitle
 * pushed to the end by SpaceBetween, plus a chevron when the item has a more action.
 */
@Composable
private fun AmountDetailItems(
    detailItems: List<DetailItem>,
    backgroundColor: Color = fillBg,
    verticalPadding: Dp = 0.dp,
    spacing: Dp = spacing_S
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(backgroundColor)
            .padding(horizontal = spacing_S_PLUS, vertical = verticalPadding),
        verticalArrangement = Arrangement.spacedBy(spacing)
    ) {
        detailItems.forEach {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                it.title?.let { title ->
                    Text(
                        text = title.value,
                        modifier = Modifier
                            .width(80.dp)
                            .setContentDesc(title.contentDescription),
                        color = title.color,
                        style = title.style
                    )
                    VerticalSpacer(spacing_S_PLUS)
                } ?: Spacer(Modifier.weight(1f))

                val subtitle = it.subtitle
                val moreAction = it.more
                // Inside this let, it is the more action, not the DetailItem; only the subtitle
                // text becomes clickable, not the whole row or the chevron.
                val clickModifier = moreAction?.let {
                    Modifier.clickNoIndication { it.invoke() }
                } ?: Modifier

                Text(
                    text = subtitle.value,
                    modifier = Modifier
                        .setContentDesc(subtitle.contentDescription)
                        .then(clickModifier),
                    color = subtitle.color,
                    textAlign = TextAlign.End,
                    style = subtitle.style
                )
                if (moreAction != null) {
                    VerticalSpacer(spacing_XS)
                    Icon(
                        painter = painterResource(id = R.drawable.ic_chevron_right_small),
                        contentDescription = null,
                        modifier = Modifier.height(icon_Size_XXS),
                        tint = fill3
                    )
                }
            }
        }
    }
}

@Composable
private fun AmountDetailProductImages(
    productImages: List<String>
) {
    LazyRow(
        modifier = Modifier
            .height(80.dp)
            .fillMaxWidth()
            .padding(horizontal = spacing_S_PLUS, vertical = spacing_XS_PLUS),
        horizontalArrangement = Arrangement.spacedBy(spacing_XS)
    ) {
        // Items are addressed by index only. Each cell is a 64 dp fill6 box holding a 52 dp image.
        items(productImages.size) { index ->
            val imageUrl = productImages[index]
            Box(
                modifier = Modifier
                    .size(64.dp)
                    .background(fill6)
                    .padding(spacing_XS)
            ) {
                // The box stays empty until getImageBitmapState yields a bitmap.
                val state = getImageBitmapState(imageUrl)
                state.value?.let { bitmap ->
                    Image(
                        bitmap = bitmap,
                        contentDescription = null,
                        modifier = Modifier
                            .size(52.dp)
                            .background(fill6),
                        colorFilter = ColorFilter.tint(fill6, BlendMode.Modulate)
                    )
                }
            }
        }
    }
}
