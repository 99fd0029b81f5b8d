/*
 * Lays out home feed items on a two-column grid and keeps the scroll positions of nested NewInView
 * and StylistView lists across instance-state saves and restores, separately per gender. On save,
 * each nested list's layout manager state is stored in a companion map under currentGender before
 * the RecyclerView saves its own state. On restore, the stored states are applied once the next
 * global layout has created the nested views. initLayoutManager must be called to get the grid,
 * and its span rules only recognise a HomePagedListAdapter.
 */
package com.raldeno.homeslice.views.recycleview

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.raldeno.appservice.models.GenderType
import com.raldeno.homeslice.adapters.HomePagedListAdapter
import com.raldeno.homeslice.models.RecommendationContentWidget
import com.raldeno.homeslice.views.newin.NewInView
import com.raldeno.homeslice.views.stylist.StylistView

class HomeRecycleView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {

    /**
     * Because these maps sit in the companion object, every HomeRecycleView instance shares them,
     * and they are not written into the Parcelable that this view returns.
     */
    companion object {
        // Scroll states of the nested lists, kept per gender
        private val newInSaveStates = mutableMapOf<GenderType, Parcelable>()
        private val stylishSaveStates = mutableMapOf<GenderType, Parcelable>()
    }

    /**
     * Selects which map entry save and restore use, so changing it before a save or restore
     * switches the stored positions.
     */
    var currentGender: GenderType = GenderType.WOMAN

    /**
     * Returns the first NewInView among the currently attached children, so it gives null when
     * that row is not laid out and the save or restore is then skipped.
     */
    private fun getNewInViewLayoutManager(): LayoutManager? {
        for (index in 0 until childCount) {
            val view = getChildAt(index)
            if (view is NewInView) {
                return view.binding.newList.layoutManager
            }
        }
        return null
    }

    private fun getStylistViewLayoutManager(): LayoutManager? {
        for (index in 0 until childCount) {
            val view = getChildAt(index)
            if (view is StylistView) {
                return view.binding.recyclerView.layoutManager
            }
        }
        return null
    }

    private fun restoreChildViewState(layoutManager: LayoutManager?, saveState: MutableMap<GenderType, Parcelable>) {
        layoutManager?.onRestoreInstanceState(saveState[currentGender])
    }

    private fun saveChildViewState(layoutManager: LayoutManager?, saveState: MutableMap<GenderType, Parcelable>) {
        // An entry is written only when the layout manager exists and returns a state; otherwise
        // the earlier entry for the gender is kept.
        layoutManager?.onSaveInstanceState()?.apply {
            saveState[currentGender] = this
        }
    }

    fun initLayoutManager() {
        layoutManager = GridLayoutManager(context, 2, RecyclerView.VERTICAL, false).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // A RecommendationContentWidget at, say, position 5 takes 1 of the 2 spans, so two
                // of them share a row. Every other item, and any position at or beyond itemCount,
                // takes the full width.
                override fun getSpanSize(position: Int): Int {
                    val adapter = (this@HomeRecycleView.adapter as? HomePagedListAdapter<*>)
                    val dataSize = adapter?.itemCount ?: 0

                    if (dataSize > position) {
                        val itemData = adapter?.getItemDataType(position)
                        if (itemData is RecommendationContentWidget) {
                            return 1
                        }
                    }
                    return 2
                }
            }
            orientation = RecyclerView.VERTICAL
        }
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        super.onRestoreInstanceState(state)

        // The nested lists do not exist yet when state is restored, so the restore waits for the
        // next layout. The listener then removes itself so that it runs only once.
        viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // isNotEmpty checks for any gender, so the current gender may still have no entry.
                if (newInSaveStates.isNotEmpty()) {
                    restoreChildViewState(getNewInViewLayoutManager(), newInSaveStates)
                }
                if (stylishSaveStates.isNotEmpty()) {
                    restoreChildViewState(getStylistViewLayoutManager(), stylishSaveStates)
                }
                viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }

    override fun onSaveInstanceState(): Parcelable? {
        saveChildViewState(getNewInViewLayoutManager(), newInSaveStates)
        saveChildViewState(getStylistViewLayoutManager(), stylishSaveStates)
        return super.onSaveInstanceState()
    }
}
