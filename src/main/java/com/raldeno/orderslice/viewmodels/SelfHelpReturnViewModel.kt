/*
 * A ViewModel holding one mutable confirmed flag, which starts out false.
 */
package com.raldeno.orderslice.viewmodels

import androidx.lifecycle.ViewModel

class SelfHelpReturnViewModel: ViewModel() {

    var confirmed = false

}
