package com.raldeno.productslice

/** Callbacks a product detail list sends for user events; [ProductDetailActions] refines them. */
interface EventActions
