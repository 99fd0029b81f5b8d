/*
 * Callback contract that tells implementers which SizeSelectNotice.Type notice occurred.
 */
package com.raldeno.productslice.events

import com.raldeno.pandakit.navigations.SizeSelectNotice

interface SizeSelectorEvents {
    fun onSizeSelectNotice(noticeType: SizeSelectNotice.Type)
}
