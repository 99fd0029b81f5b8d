/*
 * Shows each AllTiersModel as an AllTiersCard inside a lazy column, then scrolls the list to the
 * view model's chosen index. AllTiersView measures the width once and passes it, the list and the
 * view model to populateList, which binds each card with its position, the current tier and that
 * width. After 100 ms the list animates to vm.maxItemIndex.
 */
package com.raldeno.loyaltyslice.views

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.raldeno.loyaltyslice.models.AllTiersModel
import com.raldeno.loyaltyslice.viewmodels.AllTiersViewModel
import com.raldeno.loyaltyslice.viewmodels.benefitMargin
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun AllTiersView(list: List<AllTiersModel>, vm: AllTiersViewModel) {

    val listState = rememberLazyListState()
    val scope = rememberCoroutineScope()

    BoxWithConstraints(modifier = Modifier.fillMaxWidth()) {
        // With no keys this runs only once, so a later width change keeps the first value;
        // constraints are in pixels.
        val width = remember { constraints.maxWidth - benefitMargin }
        LazyColumn(state = listState) {
            populateList(list, vm, width.toFloat())
        }
    }

    // Keyed on the remembered scope, so the delayed scroll runs once when this view enters
    // composition, not on each recomposition.
    LaunchedEffect(scope) {
        launch {
            delay(100)
            listState.animateScrollToItem(vm.maxItemIndex)
        }
    }
}

private fun LazyListScope.populateList(
    list: List<AllTiersModel>,
    vm: AllTiersViewModel,
    width: Float
) {
    // A one-item list binds its card with both isTop and isBottom true; update binds the card made
    // by factory again each time it reruns.
    itemsIndexed(
        list,
        contentType = { _: Int, _: AllTiersModel ->
            null
        }
    ) { index: Int, model: AllTiersModel ->

        AndroidView(
            factory = { AllTiersCard(it) },
            update = { card ->
                card.bind(
                    isTop = index == 0, isBottom = index == list.size - 1,
                    currentTier = vm.currentTier, item = model, width = width.toInt()
                )
            }
        )
    }
}
