/*
 * Turns a flow of favourite brand ids per gender into a liked flag for one brand and draws it as a
 * heart toggle. rememberBrandLikedFlow maps each emitted map to whether brandId is listed under
 * gender, treating a missing gender as not liked, and drops repeated values. FavBrandIcon collects
 * that flag to pick the icon and to decide the value it passes on tap.
 */
package com.raldeno.pandakit.favourite

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.raldeno.appservice.models.GenderType
import com.raldeno.pandakit.R
import com.raldeno.pandakit.ui.compose.debounceClickable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/** Whether [brandId] is among the favourite brands of [gender], kept across recompositions. */
@Composable
fun Flow<Map<GenderType, List<String>>>.rememberBrandLikedFlow(gender: GenderType, brandId: String): Flow<Boolean> =
    remember(this, gender, brandId) { map { brandId in it[gender].orEmpty() }.distinctUntilChanged() }

/** A heart showing whether the brand is a favourite; a tap asks [onModifyBrandFav] to flip it. */
@Composable
fun FavBrandIcon(
    modifier: Modifier = Modifier,
    favBrandsFlow: Flow<Map<GenderType, List<String>>>,
    brandId: String,
    gender: GenderType,
    onModifyBrandFav: (String, GenderType, Boolean) -> Unit,
) {
    // Starts as false until the flow emits, so the heart shows unselected before the first value;
    // collection follows the lifecycle.
    val isLiked by favBrandsFlow.rememberBrandLikedFlow(gender, brandId).collectAsStateWithLifecycle(false)
    // A tap passes the negated current flag (liked true sends false); the icon changes only once
    // the flow emits again.
    Icon(
        painterResource(if (isLiked) R.drawable.ic_heart_selected else R.drawable.ic_heart_default),
        contentDescription = null,
        modifier = modifier.debounceClickable { onModifyBrandFav(brandId, gender, !isLiked) },
        tint = Color.Unspecified,
    )
}
