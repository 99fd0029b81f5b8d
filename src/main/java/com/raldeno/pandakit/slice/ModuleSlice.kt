package com.raldeno.pandakit.slice

import android.net.Uri
import androidx.fragment.app.Fragment
import org.koin.core.module.Module

/**
 * A feature slice: the Koin modules it brings ([modules], or [injections] in older slices), how it
 * rewrites its deep links and the names its pages are tracked under.
 */
interface ModuleSlice {
    val injections: Set<Module> get() = emptySet()

    val modules: Set<Module> get() = injections

    /** The uri to open for [uri]; unchanged unless the slice rewrites it. */
    fun resolveDeepLink(uri: Uri, originUri: String?): Uri = uri

    /** The tracked name of [fragment]'s page, e.g. "product listing" for ProductListingFragment. */
    fun findFragmentCommonName(fragment: Fragment): String? =
        fragment.javaClass.simpleName.removeSuffix("Fragment")
            .replace(Regex("(?<=[a-z])(?=[A-Z])"), " ").lowercase().ifEmpty { null }
}
