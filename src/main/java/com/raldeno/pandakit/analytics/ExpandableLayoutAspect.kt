/*
 * Tags a fold or unfold page action after an ExpandableLayout toggles, labelled with the layout's
 * title. The companion supplies tagOmniPageAction through DataTrackable and holds trackingViewId,
 * which starts from the inherited viewId and can be reassigned.
 */
package com.raldeno.pandakit.analytics

import com.raldeno.analyticssdk.DataTrackable
import com.raldeno.appkit.common.moshi
import com.raldeno.omnitracking.model.PageAction
import com.raldeno.pandakit.ui.view.ExpandableLayout
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.annotation.After
import org.aspectj.lang.annotation.Aspect

/**
 * [Aspect] for point cut [trackExpandToggle] that
 * tag [ExpandableLayout]'s toggle expand/collapse events.
 */
@Aspect
class ExpandableLayoutAspect {

    @After("com.raldeno.pandakit.analytics.AspectPointcut.onToggleExpand() && args(shouldAnimate)")
    fun trackExpandToggle(joinPoint: JoinPoint, shouldAnimate: Boolean) {
        val expandableLayout = joinPoint.`this` as? ExpandableLayout ?: return

        // Read after the toggle, so a layout that is now expanded gives unfold; with title Menu
        // the label becomes unfold_Menu.
        val actionType = if (expandableLayout.isExpanded) UNFOLD_STR else FOLD_STR
        val moduleName = expandableLayout.binding.title.text

        // Toggles made without animation are not tagged.
        if (shouldAnimate) {
            val pageAction = PageAction(
                OmniPageActions.ON_EXPAND_OR_HIDE.actionId,
                trackingViewId,
                "${actionType}_$moduleName"
            )
            tagOmniPageAction(moshi.adapter(PageAction::class.java).toJsonValue(pageAction) as? Map<String, Any>)
        }
    }

    companion object ExpandableLayoutData : DataTrackable() {

        const val UNFOLD_STR = "unfold"
        const val FOLD_STR = "fold"

        var trackingViewId: String = viewId
    }
}
