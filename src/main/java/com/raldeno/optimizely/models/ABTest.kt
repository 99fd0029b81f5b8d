package com.raldeno.optimizely.models

//TODO you can add more experiments here
sealed class ABTest(val abKey: String)

/**
 * abKey is the experiment key passed to Optimizely activate and getVariation.
 */
class CheckoutErrorHandling : ABTest("checkout_error_handling")
class OrderItemList : ABTest("order_item_list")
