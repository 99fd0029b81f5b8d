/*
 * Runs after a failed add-to-bag hides the progress view, showing a problem snackbar anchored to
 * the add-to-bag button.
 */
package com.raldeno.farfetchshop.fragments.products

import android.widget.Button
import com.raldeno.farfetchshop.R

internal class AddToBagErrorCallback(private val consumer: AddProductToBagConsumer) : () -> Unit {
    override fun invoke() {
        consumer.fragment.showSnackBar(R.string.we_had_a_problem_adding_item_to_bag, 1, consumer.fragment.requireView().findViewById<Button>(R.id.addToBagButton))
    }
}
