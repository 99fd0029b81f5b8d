/*
 * Renders a seller-details row by choosing one of two internal layouts from the strategy variant
 * and passing it the variant's data and the click callback. The Row fills the available width and
 * takes the height of its content. Its children are aligned top-start, so each layout's icon and
 * text sit side by side starting from the left edge.
 */
package com.raldeno.branding.ds.compose.organisms.sellerdetails

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.raldeno.branding.ds.compose.organisms.sellerdetails.strategies.OrderDetailsSellerDetailStrategy
import com.raldeno.branding.ds.compose.organisms.sellerdetails.strategies.PDPSellerDetailStrategy
import com.raldeno.branding.ds.compose.organisms.sellerdetails.strategies.SellerDetailsStrategy

/**
 * Because onClick defaults to a no-op, a caller that passes no handler still sees the link text
 * drawn, but tapping it does nothing.
 */
@Composable
fun DSSellerDetails(
    modifier: Modifier = Modifier,
    strategy: SellerDetailsStrategy,
    onClick: () -> Unit = {}
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        when (strategy) {
            is SellerDetailsStrategy.PDP -> PDPSellerDetailStrategy(strategy.data, onClick)
            is SellerDetailsStrategy.OrderDetails -> OrderDetailsSellerDetailStrategy(strategy.data, onClick)
        }

    }
}
