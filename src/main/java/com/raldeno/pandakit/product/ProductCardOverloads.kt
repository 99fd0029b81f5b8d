package com.raldeno.pandakit.product

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import com.raldeno.appkit.ui.utils.GradientSpanStyle
import com.raldeno.appkit.ui.utils.dimen
import com.raldeno.pandakit.R
import com.raldeno.pandakit.uimodel.ProductItemUiModel
import kotlinx.coroutines.flow.Flow

/** A product card with the default promotion style. */
@Composable
fun ProductCard(
    data: ProductItemUiModel,
    wishlist: Flow<Set<String>>,
    onClick: () -> Unit,
    onUpdatingWishlist: (Boolean) -> Unit,
) = ProductCard(data, wishlist, { GradientSpanStyle(fontSize = dimen(R.dimen.spacing_XS)) }, onClick, onUpdatingWishlist)

/** A product card reading the wish listed product ids from compose state. */
@Composable
fun ProductCard(
    data: ProductItemUiModel,
    wishlist: State<Set<String>>,
    onClick: () -> Unit,
    onUpdatingWishlist: (Boolean) -> Unit,
) = ProductCard(data, remember(wishlist) { snapshotFlow { wishlist.value } }, onClick, onUpdatingWishlist)
