/*
 * Lays out the product page as a stacked Box. A RecyclerView hosted through AndroidView fills the
 * screen above the bottom bar, a row of icons overlays its top, and a bottom row holds the
 * add-to-bag button and the wishlist heart. The list rows come from the view model's
 * productContents LiveData and are pushed into ProductContentAdapter whenever they change. The
 * heart state comes from the wishlist view model's StateFlow of ids. A dismiss event from the
 * product view model is observed for as long as the current lifecycle owner stays the same.
 */
package com.raldeno.productslice.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.raldeno.appkit.common.EventObserver
import com.raldeno.appkit.ui.compose.Spacing_M
import com.raldeno.appkit.ui.compose.Spacing_S_PLUS
import com.raldeno.appkit.ui.compose.fillBg
import com.raldeno.appkit.ui.compose.view.PrimaryButton
import com.raldeno.pandakit.favourite.FavouriteBrandsSharedViewModel
import com.raldeno.pandakit.promotion.PromoSharedViewModel
import com.raldeno.pandakit.taskbanner.TaskAndEngagementViewModel
import com.raldeno.pandakit.viewmodel.SizeSelectedShareViewModel
import com.raldeno.pandakit.wishlist.WishlistSharedViewModel
import com.raldeno.productslice.R
import com.raldeno.productslice.adapter.ProductContentAdapter
import com.raldeno.productslice.viewmodel.BagSizeViewModel
import com.raldeno.productslice.viewmodel.ProductDetailViewModel

/**
 * The product page: its rows over the whole screen, the back, share and live chat actions on top,
 * and the add-to-bag bar of [bottomBarHeight] at the bottom. [onDismissPanel] runs when the view
 * model asks to close the open panel.
 */
@Composable
fun ProductDetailScreen(
    viewModel: ProductDetailViewModel,
    bagSizeViewModel: BagSizeViewModel,
    sizeSelectedShareViewModel: SizeSelectedShareViewModel,
    wishlistViewModel: WishlistSharedViewModel,
    favouriteBrandsViewModel: FavouriteBrandsSharedViewModel,
    taskViewModel: TaskAndEngagementViewModel,
    promoViewModel: PromoSharedViewModel,
    bottomBarHeight: Dp,
    onBack: () -> Unit,
    onShare: () -> Unit,
    onLiveChat: () -> Unit,
    onDismissPanel: () -> Unit,
) {
    // Until the LiveData holds a value, the list is empty, so the first frame shows no rows.
    val contents by viewModel.productContents.observeAsState(emptyList())
    // collectAsState starts from the StateFlow's current value, so the heart is correct on the
    // first frame.
    val wishlistIds by wishlistViewModel.wishlistIds.collectAsState()
    val lifecycleOwner = LocalLifecycleOwner.current
    // The effect is keyed on the lifecycle owner. If the owner changes, onDispose removes the old
    // observer before a new one is added, so this screen never has two observers on dismissEvent.
    DisposableEffect(lifecycleOwner) {
        // The Unit content carries no data; receiving the event is itself the signal to close the
        // panel.
        val observer = EventObserver<Unit> { onDismissPanel() }
        viewModel.dismissEvent.observe(lifecycleOwner, observer)
        onDispose { viewModel.dismissEvent.removeObserver(observer) }
    }
    // Children of the Box stack in declaration order, so the top row and the bottom bar draw over
    // the list.
    Box(modifier = Modifier.fillMaxSize().background(fillBg)) {
        // The factory builds the RecyclerView once. The update block runs after it and again
        // whenever contents changes, submitting the new list.
        AndroidView(
            modifier = Modifier.fillMaxSize().padding(bottom = bottomBarHeight),
            factory = { context ->
                RecyclerView(context).apply {
                    layoutManager = LinearLayoutManager(context)
                    // The adapter is created only here, with the view models it needs. The cast in
                    // update relies on this being the only adapter ever set on the view.
                    adapter = ProductContentAdapter(viewModel, favouriteBrandsViewModel, taskViewModel)
                }
            },
            update = { (it.adapter as ProductContentAdapter).submitList(contents) },
        )
        // The top row has no background, so its icons sit over the first list row. The weighted
        // empty Box pushes live chat and share to the right edge.
        Row(modifier = Modifier.fillMaxWidth().padding(Spacing_M), verticalAlignment = Alignment.CenterVertically) {
            Icon(painterResource(R.drawable.ic_back), null, Modifier.clickable(onClick = onBack))
            Box(modifier = Modifier.weight(1f))
            Icon(painterResource(R.drawable.ic_livechat), null, Modifier.padding(end = Spacing_S_PLUS).clickable(onClick = onLiveChat))
            Icon(painterResource(R.drawable.ic_share), null, Modifier.clickable(onClick = onShare))
        }
        // Its height is bottomBarHeight, the same value used as the list's bottom padding, so the
        // last list row is never hidden behind the bar. Both must change together.
        Row(
            modifier = Modifier.align(Alignment.BottomCenter).fillMaxWidth().height(bottomBarHeight).padding(horizontal = Spacing_M),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The weight makes the button fill whatever width the heart icon leaves.
            PrimaryButton(
                text = stringResource(R.string.pandakit_add_to_bag),
                modifier = Modifier.weight(1f),
                onClick = viewModel::addSelectedItemToBag,
            )
            // productId is read from the view model's params each time this row recomposes.
            val productId = viewModel.params.productId
            // inWishlist is recomputed whenever wishlistIds changes, and the click passes its
            // negation. A tap on a filled heart therefore sends false, and a tap on an empty heart
            // sends true.
            val inWishlist = productId in wishlistIds
            Icon(
                painter = painterResource(if (inWishlist) R.drawable.ic_heart_selected else R.drawable.ic_heart_default),
                contentDescription = null,
                modifier = Modifier.padding(start = Spacing_S_PLUS).clickable { wishlistViewModel.toggleWishlist(productId, !inWishlist) },
            )
        }
    }
}
