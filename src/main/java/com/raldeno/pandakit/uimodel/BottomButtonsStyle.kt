/*
 * Declares seven BottomButtonsStyle constants; their ordinals follow the declaration order.
 */
package com.raldeno.pandakit.uimodel

enum class BottomButtonsStyle {
    DEFAULT, PRE_ORDER, OUT_OF_STOCK, HIDE, SAVE_SIZE, OUT_OF_STOCK_WITH_SIMILAR_PRODUCTS, SIMILAR_PRODUCTS
}
