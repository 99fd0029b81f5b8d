/*
 * Holds the tracking event sent when an order NPS sheet closes: the PageAction fields plus
 * optional product, source and order identifiers, with a Moshi adapter generated for it.
 */
package unnamed

import com.raldeno.omnitracking.model.PageAction
import com.raldeno.pandakit.analytics.OmniPageActions
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OrderNpsExitAction(
    override val tid: Int = OmniPageActions.ORDER_NPS_EXIT.tid,
    override val uniqueViewId: String,
    override var `val`: String? = null,
    val productId: String? = null,
    val sourceId: String? = null,
    val orderCode: String? = null,
) : PageAction(
    tid = tid,
    uniqueViewId = uniqueViewId,
    `val` = `val`,
)
