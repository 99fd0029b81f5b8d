/*
 * Shows a paged content feed in a RecyclerView, where each cell is a ComposeView drawing a content
 * card and a like button. Like state comes from two places. An entry in the shared likeStateFlow
 * map, keyed by content code, wins when present; otherwise the liked flag and count carried by the
 * paged item are used. A card tap goes to onFeedClicked with the holder's current position. A
 * heart tap builds a DiscoveryReactionData asking for the opposite state and hands it to
 * onReactionChanged; the adapter itself never writes to likeStateFlow.
 */
package com.raldeno.discoveryslice.common.adapter

import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.raldeno.appkit.ui.compose.spacing_XS
import com.raldeno.appkit.ui.utils.clickNoIndication
import com.raldeno.discoveryslice.common.data.DiscoveryReactionData
import com.raldeno.discoveryslice.common.data.DiscoverySourceType
import com.raldeno.discoveryslice.common.ui.LikedButton
import com.raldeno.pandakit.discovery.LikedState
import com.raldeno.pandakit.ui.compose.DiscoveryContentView
import com.raldeno.pandakit.uimodel.ContentFeedsUiState
import kotlinx.coroutines.flow.StateFlow

/** Paged content feed cells; each shows the like state of [likeStateFlow] when it holds the content. */
class ContentFeedsAdapter(
    private val likeStateFlow: StateFlow<Map<String, LikedState>>,
    private val onFeedClicked: (ContentFeedsUiState, Int) -> Unit,
    private val onReactionChanged: (DiscoveryReactionData) -> Unit,
) : PagingDataAdapter<ContentFeedsUiState, ContentFeedsAdapter.FeedVH>(FeedDiff) {

    /**
     * The holder wraps a bare ComposeView. Its content is only set on bind, so each rebind
     * replaces what the view composed before.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = FeedVH(
        ComposeView(parent.context).apply {
            // Matches the parent's width and wraps the height, so the cell takes the height of its
            // composed content.
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    )

    override fun onBindViewHolder(holder: FeedVH, position: Int) {
        // getItem returns null for a position with no loaded item. The holder is then left showing
        // whatever it composed earlier, if anything.
        val feed = getItem(position) ?: return
        (holder.itemView as ComposeView).setContent {
            // The map is collected inside the composition, so each bound cell reads it. A change
            // to the map recomposes those cells without the adapter being notified.
            val likedStates by likeStateFlow.collectAsState()
            // Example: an item with liked = false and likeCount = 3 shows 3 and an empty heart.
            // Once the map holds LikedState(true, 4) for its code, it shows 4 and a filled heart.
            val liked = likedStates[feed.code] ?: LikedState(feed.liked, feed.likeCount)
            Column {
                // The card gets a copy whose liked and likeCount match the button, so both show
                // the same state. The paged item itself is never changed.
                DiscoveryContentView(uiState = feed.copy(liked = liked.isLiked, likeCount = liked.likeCount)) {
                    // bindingAdapterPosition is read at tap time rather than captured at bind, so
                    // it follows moves. It is RecyclerView.NO_POSITION, -1, if the holder is no
                    // longer bound.
                    onFeedClicked(it, holder.bindingAdapterPosition)
                }
                LikedButton(
                    Modifier.padding(spacing_XS).clickNoIndication {
                        // The reaction carries the opposite of the state shown and the count as
                        // shown before the tap, for example isLiked = true with likeCount = 3.
                        onReactionChanged(
                            DiscoveryReactionData(
                                contentId = feed.contentId,
                                isLiked = !liked.isLiked,
                                likeCount = liked.likeCount,
                                title = feed.title,
                                sourceType = DiscoverySourceType.CONTENT_FEEDS,
                                coverUrl = feed.coverUrl,
                                position = holder.bindingAdapterPosition,
                                contentType = feed.contentType?.code,
                            )
                        )
                    },
                    liked
                )
            }
        }
    }

    class FeedVH(view: ComposeView) : RecyclerView.ViewHolder(view)

    /**
     * code identifies an item across pages and reloads. Data-class equality decides whether a cell
     * must be rebound. Like changes held only in likeStateFlow are not part of the item and so
     * never count as a change here.
     */
    private object FeedDiff : DiffUtil.ItemCallback<ContentFeedsUiState>() {
        override fun areItemsTheSame(oldItem: ContentFeedsUiState, newItem: ContentFeedsUiState) = oldItem.code == newItem.code
        override fun areContentsTheSame(oldItem: ContentFeedsUiState, newItem: ContentFeedsUiState) = oldItem == newItem
    }
}
