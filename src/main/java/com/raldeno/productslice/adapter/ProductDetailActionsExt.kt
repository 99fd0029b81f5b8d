/*
 * Internal shorthands for the adapters: each one forwards straight to a ProductDetailActions
 * method for folded items or toasts.
 */
package com.raldeno.productslice.adapter

import androidx.annotation.StringRes
import androidx.compose.runtime.MutableState
import com.raldeno.productslice.ProductDetailActions
import com.raldeno.productslice.model.FoldableItem

/**
 * The getter calls getFoldedItems on each read, so callers share whatever state that method
 * returns.
 */
internal val ProductDetailActions.foldedItems: MutableState<Set<FoldableItem>> get() = getFoldedItems()

internal fun ProductDetailActions.modifyFoldNotices(item: FoldableItem, isFold: Boolean) = setItemFolded(item, isFold)

internal fun ProductDetailActions.showCopiedToast(@StringRes content: Int) = showToast(content)
