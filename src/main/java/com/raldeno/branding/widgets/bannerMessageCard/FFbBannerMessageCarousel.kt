/*
 * Horizontal carousel of banner cards with a TabLayout acting as a page indicator. setCards resets
 * the tabs, snap helper and scroll listeners left by an earlier call. It then installs a new
 * adapter and a single-row flexbox layout manager and reattaches a PagerSnapHelper. With more than
 * one card, it adds one tab per item and selects the tab of the first fully visible card on each
 * scroll. One card or none hides the tabs.
 */
package com.raldeno.branding.widgets.bannerMessageCard

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.raldeno.branding.R
import com.raldeno.branding.extensions.removeTouchListener
import com.raldeno.branding.utils.gone
import com.raldeno.branding.utils.visible
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.material.tabs.TabLayout

class FFbBannerMessageCarousel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) :
    LinearLayout(context, attrs, defStyleAttr) {

    companion object {
        @Deprecated("")
        const val CARD_LIST_FIRST_POSITION = 1
    }

    /**
     * A single helper is reused across every setCards call.
     */
    private val snapHelper = PagerSnapHelper()
    private val tabLayout: TabLayout
    private val recyclerView: RecyclerView

    init {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.ffb_banner_message_carousel, this, true)
        tabLayout = findViewById(R.id.tabLayoutBanner)
        recyclerView = findViewById(R.id.bannerMessageRC)
    }

    fun setCards(listBannerCards: List<SingleCardModel>) {
        // Clearing old state first lets setCards be called repeatedly without tabs or listeners
        // piling up.
        tabLayout.removeAllTabs()
        snapHelper.attachToRecyclerView(null)
        recyclerView.clearOnScrollListeners()

        recyclerView.adapter = FFbBannerMessageAdapter(listBannerCards)

        val layoutManager = FlexboxLayoutManager(context).apply {
            flexDirection = FlexDirection.ROW
            flexWrap = FlexWrap.NOWRAP
        }
        recyclerView.layoutManager = layoutManager

        // The helper was detached above, so attaching here adds back its scroll listener that
        // clearOnScrollListeners removed. The helper snaps one card at a time.
        snapHelper.attachToRecyclerView(recyclerView)
        if (listBannerCards.size > 1) {
            tabLayout.visible()
            // The item count comes from the new adapter, so three cards give three tabs.
            for (index in 0 until layoutManager.itemCount) {
                tabLayout.addTab(tabLayout.newTab())
            }

            recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // This returns NO_POSITION (-1) when no card is fully visible. getTabAt then
                    // returns null, and no tab is selected.
                    val currentPosition = layoutManager.findFirstCompletelyVisibleItemPosition()
                    tabLayout.getTabAt(currentPosition)?.select()
                }
            })

            tabLayout.removeTouchListener()
        } else {
            tabLayout.gone()
        }
    }
}
