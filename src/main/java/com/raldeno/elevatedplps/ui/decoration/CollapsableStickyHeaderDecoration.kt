package com.raldeno.elevatedplps.ui.decoration

import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * ItemDecoration implementation for that can be used as a collapsable Header for presenting Headers
 * in sub Sections.
 * @constructor
 *
 * @property infoProvider Is used to interact with the decoration and it will provide a [android.view.View]
 * based on the position provided and also allows to get the position of the Header.
 */
class CollapsableStickyHeaderDecoration(
    private val infoProvider: InfoProvider
) : RecyclerView.ItemDecoration() {

    private var headerHeight: Int = 0
    private var scrollOffset: Int = 0
    private var clickableSection: Section? = null
    private var clickCallback: (() -> Unit) = {}
    private var scrollListenerAttached: Boolean = false

    /**
     * When drawing the decoration we need to add a Top Offset to the RecyclerView, so we allow the
     * the header to show.
    Valid headers are the ones are: After the first View(Dummy View) and below [scrollOffset].
     */
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        recyclerView: RecyclerView,
        state: RecyclerView.State
    ) {
        // Position 0 gets no offset. Every other view, and a NO_POSITION (-1) view, is not pushed
        // down; only positions above 0 shift by the current scroll offset.
        if (recyclerView.getChildAdapterPosition(view) > 0) {
            outRect.top = scrollOffset
        }
    }

    /**
     * Only clicks within [clickableSection] will be taken into consideration.
     * [Section] is based on the Bounds of a [android.view.View] set on [setClickableView] function and
     * can be updated as needed providing a new [android.view.View].
     * @param x Current X position in the MotionEvent
     * @param y Current Y position in the MotionEvent
     * @return True if the click was within the Header and false if not.
     */
    fun handleClick(x: Float, y: Float): Boolean {
        // The callback runs only once a section is set, and section bounds are inclusive. The
        // return value ignores the section: with headerHeight 300 and scrollOffset 100, any y
        // below 200 counts as a header click.
        clickableSection?.let {
            // Account for the header's offset
            val yWithOffset = y - scrollOffset

            // Should only execute the click callback when the [clickableSection] is not null and
            // the click has been within the bounds.
            if (x in it.left..it.right &&
                yWithOffset in it.top..it.bottom
            ) {
                clickCallback.invoke()
            }
        }
        // Click is valid ONLY if it's within the header view
        return y < headerHeight - scrollOffset
    }

    /**
     * Attaches the OnScrollChangeListener to the RecyclerView where the RecyclerView has the Decoration
     * and updates the [scrollOffset].

    When we open the screen where has this [CollapsableStickyHeaderDecoration] implementation onDraw
    is called. When this is called we need to add the OnScrollChangeListener in order to be able
    to react when the content is scrolled.
     */
    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // The listener is attached only on the first draw. View.setOnScrollChangeListener replaces
        // any listener already set on this RecyclerView.
        if (scrollListenerAttached.not()) {
            scrollListenerAttached = true
            parent.setOnScrollChangeListener { _, _, scrollY, _, _ ->
                scrollOffset = scrollY
            }
        }
        super.onDraw(c, parent, state)
    }

    /**
     * onDrawOver will refresh the header View based [InfoProvider.createAndBindView] function, then
     * measuring the new View before drawing it under the DummyView; View attached at the first position
     * of the RecyclerView.
     */
    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        // The headerPosition representing the ID of the header that needs to be displayed.
        val position = infoProvider.headerPosition

        // When the first child's position is equal or above the header's position means that the
        // `createAndBindView` function can be called.
        val firstVisiblePosition = parent.getChildAt(0)?.let {
            // An empty RecyclerView has no child 0, so nothing is drawn.
            parent.getChildAdapterPosition(it)
        } ?: return
        // The header is drawn only once the first visible child is at or past headerPosition.
        if (firstVisiblePosition < position || firstVisiblePosition == RecyclerView.NO_POSITION) {
            return
        }
        // The provider is asked for the view on every draw, so it must be cheap to create and
        // bind.
        val headerView: View = infoProvider.createAndBindView(parent, position)
        val widthSpec = View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY)
        // UNSPECIFIED lets the header take its natural height rather than the parent's.
        val heightSpec = View.MeasureSpec.makeMeasureSpec(parent.height, View.MeasureSpec.UNSPECIFIED)

        val childWidth = ViewGroup.getChildMeasureSpec(
            widthSpec,
            parent.paddingLeft + parent.paddingRight,
            headerView.layoutParams.width
        )
        val childHeight = ViewGroup.getChildMeasureSpec(
            heightSpec,
            parent.paddingTop + parent.paddingBottom,
            headerView.layoutParams.height
        )
        headerView.measure(childWidth, childHeight)

        // Kept so that handleClick can tell whether a touch lands on the header.
        headerHeight = headerView.measuredHeight
        headerView.layout(0, 0, headerView.measuredWidth, headerView.measuredHeight)

        // The canvas is restored so the translation does not affect later drawing. Shifting up by
        // scrollOffset makes the header collapse as the content scrolls.
        c.save()
        // Calculate the position of the header and then shift the header to be positioned.
        c.translate(0f, -scrollOffset.toFloat())
        headerView.draw(c)
        c.restore()
    }

    /**
     * Defines a section on a [target] that is clickable, the area will be defined with:
     * Left: [View.x]
     * Top: [View.y] + [scrollOffset]
     * Right: [View.x] + [View.width]
     * Bottom: [View.y] + [View.height] + [scrollOffset]
     * @param target View that will use to create the clickable section.
     * @param onClicked Callback to be invoked when a click that is within the bounds of [target] has
     * been executed.
     */
    fun setClickableView(target: View?, onClicked: () -> Unit) {
        // The scrollOffset should only take into consideration when calculating the section's top and bottom.
        if (target == null ||
            (target.x == 0f && target.y == 0f) || // Avoid adding the click on first load where the X&Y are set as 0.
            clickableSection != null
        ) {
            // The section is set only once. Later calls are ignored, so the scrollOffset at that
            // first call is fixed into its bounds.
            return
        }
        // The bounds include the scrollOffset at this moment. For example, target.y 40 with
        // scrollOffset 10 gives top 50, and handleClick compares it with y minus the current
        // offset.
        clickableSection = Section(
            left = target.x,
            top = target.y + scrollOffset,
            right = target.x + target.width,
            bottom = target.y + target.height + scrollOffset
        )
        clickCallback = onClicked
    }

    /**
     * Interaction point between the Decoration and the whoever is using it.
     */
    interface InfoProvider {

        /**
         * The position of the header that needs to be displayed in the decoration.
         */
        val headerPosition: Int

        /**
         * Implementation of this function should provide the view to be drawn under the dummy view.
         * Be aware this is the first view on the RecylerView and if not dealt case by case the decoration
         * might not work as expected.
         */
        fun createAndBindView(parent: ViewGroup, headerPosition: Int): View
    }

    /**
     * The bounds are in pixels, and handleClick treats them as inclusive ranges.
     */
    class Section(
        val left: Float,
        val top: Float,
        val right: Float,
        val bottom: Float
    )
}
