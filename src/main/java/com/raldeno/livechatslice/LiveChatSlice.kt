/*
 * Exposes one empty Koin module, declared with override enabled, as this slice's injections.
 */
package com.raldeno.livechatslice

import com.raldeno.pandakit.slice.ModuleSlice
import org.koin.core.module.Module
import org.koin.dsl.module

val liveChatSliceModule = module(override = true) {
}

object LiveChatSlice : ModuleSlice {
    override val injections: Set<Module> = setOf(liveChatSliceModule)
}
