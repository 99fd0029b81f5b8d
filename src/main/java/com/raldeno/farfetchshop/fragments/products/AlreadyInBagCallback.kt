/*
 * Runs when an item is already in the bag, showing a snackbar anchored to the add-to-bag button.
 */
package com.raldeno.farfetchshop.fragments.products

import android.widget.Button
import com.raldeno.farfetchshop.R

internal class AlreadyInBagCallback(private val consumer: AddProductToBagConsumer) : () -> Unit {
    override fun invoke() {
        consumer.fragment.showSnackBar(R.string.already_in_bag, 1, consumer.fragment.requireView().findViewById<Button>(R.id.addToBagButton))
    }
}
