/*
 * Halves an Int by integer division truncating toward zero, so 7 gives 3 and -7 gives -3.
 */
package com.raldeno.homeslice.fragments

private object HalveFirstLambda : (Int) -> Int {
    private fun halve(it: Int): Int {
        return it / 2
    }

    override fun invoke(p1: Int): Int {
        return halve(p1)
    }
}
