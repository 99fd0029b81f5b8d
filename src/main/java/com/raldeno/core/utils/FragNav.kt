/*
 * Adds fragment navigation shortcuts to FFFragment, each wrapping a FragOperation and passing it
 * to executeFragOperation. The JvmName lets Java call them as static FragNav methods.
 */
@file:JvmName("FragNav")

package com.raldeno.core.utils

import androidx.fragment.app.Fragment
import com.raldeno.core.fragments.FFFragment
import com.raldeno.core.utils.fragments.FragOperation
import com.raldeno.core.utils.fragments.SharedElement

fun FFFragment<*>.addFragment(frag: Fragment, tag: String, sharedElement: SharedElement? = null) {
    executeFragOperation(FragOperation(FragOperation.OP.ADD, frag, tag, sharedElement))
}

/**
 * Only the add path forwards a shared element; this one and the pop pass none.
 */
fun FFFragment<*>.clearAndReplaceFragment(frag: Fragment, tag: String) {
    executeFragOperation(FragOperation(FragOperation.OP.REPLACE_CLEAR_BACK_STACK, frag, tag))
}

fun FFFragment<*>.popLastFragment() {
    executeFragOperation(FragOperation(FragOperation.OP.POP_LAST))

}
