/*
 * Gives ProgressbarDialog a second name; both names refer to one class.
 */
package com.raldeno.appkit.ui.dialog

typealias PopoverLoadingDialog = ProgressbarDialog
