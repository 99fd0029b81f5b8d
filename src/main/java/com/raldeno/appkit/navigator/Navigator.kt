package com.raldeno.appkit.navigator

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavController
import androidx.navigation.NavDeepLinkRequest
import androidx.navigation.NavDirections
import androidx.navigation.NavGraph
import androidx.navigation.NavOptions
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.raldeno.appkit.R
import com.raldeno.appkit.common.appConfig
import com.raldeno.appkit.common.moshi
import com.raldeno.appkit.logger.Logger

/** How a page is shown: pushed on the stack, presented from the bottom, or on a cleared stack. */
enum class NavMode { PUSH, PRESENT, RESET }

/** A page argument; it is passed to the page as JSON. */
interface Parameterized

/** Navigation inside one tab (one NavController); the companion tracks the tabs. */
class Navigator(val navController: NavController) {

    val startDestinationId: Int? get() = runCatching { navController.graph.startDestinationId }.getOrNull()

    /** Pages above the tab's root page. */
    val backStackEntryCount: Int
        get() = (navController.currentBackStack.value.count { it.destination !is NavGraph } - 1).coerceAtLeast(0)

    val backStackCount: Int get() = backStackEntryCount

    private fun options(mode: NavMode?, animated: Boolean) = NavOptions.Builder().apply {
        if (animated) when (mode) {
            NavMode.PRESENT -> setEnterAnim(R.anim.frag_slide_up_enter).setExitAnim(R.anim.no_animation)
                .setPopEnterAnim(R.anim.no_animation).setPopExitAnim(R.anim.frag_slide_down_exit)
            else -> setEnterAnim(R.anim.frag_enter).setExitAnim(R.anim.frag_exit)
                .setPopEnterAnim(R.anim.frag_pop_enter).setPopExitAnim(R.anim.frag_pop_exit)
        }
        if (mode == NavMode.RESET) startDestinationId?.let { setPopUpTo(it, false) }
    }.build()

    fun navigate(@IdRes destination: Int, mode: NavMode? = NavMode.PUSH, args: Bundle? = null, animated: Boolean = true) {
        navController.navigate(destination, args, options(mode, animated))
    }

    fun navigateWithMode(@IdRes resId: Int, mode: NavMode, args: Bundle? = null, animated: Boolean = true) =
        navigate(resId, mode, args, animated)

    fun navigate(directions: NavDirections, mode: NavMode = NavMode.PUSH) =
        navigate(directions.actionId, mode, directions.arguments)

    /** Opens the page named [pageName] (its deep link) with [parameter] as JSON and an optional [title]. */
    fun navigate(
        pageName: String,
        parameter: Parameterized? = null,
        title: String? = null,
        navMode: NavMode = NavMode.PUSH,
        animated: Boolean = true
    ) {
        val json = parameter?.let { moshi.adapter<Any>(it.javaClass).toJson(it) }
        navigate(pageName, mapOf(PARAMETER to json), title, navMode, animated)
    }

    fun navigate(
        pageName: String,
        parameters: Map<String, String?>,
        title: String? = null,
        navMode: NavMode = NavMode.PUSH,
        animated: Boolean = true
    ) {
        val uri = pageUri(pageName).buildUpon().apply {
            (parameters + (TITLE to title)).forEach { (key, value) -> value?.let { appendQueryParameter(key, it) } }
        }.build()
        deepLink(uri, navMode, animated)
    }

    fun deepLink(uri: Uri, mode: NavMode = NavMode.PUSH, animated: Boolean = true) {
        navController.navigate(NavDeepLinkRequest.Builder.fromUri(uri).build(), options(mode, animated))
    }

    /** Opens [url] in the in-app web page. */
    fun navigateToWeb(url: String, mode: NavMode = NavMode.PUSH) =
        navigate(WEB_PAGE, mapOf(URL to url), navMode = mode)

    fun pop(): Boolean = navController.popBackStack()

    /** Closes [resId] and the pages above it. */
    fun pop(@IdRes resId: Int): Boolean = navController.popBackStack(resId, true)

    fun dismiss(@IdRes resId: Int): Boolean = pop(resId)

    fun popBackStack(): Boolean = pop()

    fun popBackStack(@IdRes resId: Int, inclusive: Boolean = false): Boolean = navController.popBackStack(resId, inclusive)

    fun popBackStackInclusive(@IdRes resId: Int): Boolean = popBackStack(resId, true)

    /** Closes the pages above [resId]. */
    fun popUpTo(@IdRes resId: Int): Boolean = popBackStack(resId, false)

    fun popTo(@IdRes resId: Int): Boolean = popUpTo(resId)

    fun popToRoot() {
        startDestinationId?.let { navController.popBackStack(it, false) }
    }

    fun navigateUp(): Boolean = navController.navigateUp()

    fun back() {
        if (!pop()) Logger.debug("Nothing to go back to")
    }

    /** Back to the root page; with [restart] the root page is created again as well. */
    fun reset(restart: Boolean = false) {
        if (restart) runCatching { navController.setGraph(navController.graph, null) } else popToRoot()
    }

    companion object {
        const val PARAMETER = "parameter"
        const val TITLE = "title"
        private const val URL = "url"
        private const val WEB_PAGE = "web"
        private const val SCHEME = "raldeno"

        /** Navigators of the bottom tabs, by the tab's menu item id. */
        val navigators: MutableMap<Int, Navigator> = linkedMapOf()
        private var rootPageNames: Set<String> = emptySet()

        var fragmentManager: FragmentManager? = null
            private set
        var bottomNavigationView: BottomNavigationView? = null
            private set

        /** The activity that [fragmentManager] and [bottomNavigationView] belong to. */
        private var hostContext: Context? = null

        /** Brings back the tab setup that a single-host setup replaced, while its activity lives. */
        private var tabsRestore: Pair<Context, () -> Unit>? = null

        /** The navigator of the selected tab. */
        val current: Navigator
            get() = navigators[bottomNavigationView?.selectedItemId] ?: navigators.values.firstOrNull()
                ?: throw IllegalStateException("Navigator.setup has not been called")

        fun current(): Navigator = current

        val navigator: Navigator get() = current

        private val currentHost: Fragment? get() = fragmentManager?.primaryNavigationFragment

        fun currentFragmentManager(): FragmentManager? = currentHost?.childFragmentManager

        /** The page shown in the selected tab. */
        val currentFragment: Fragment? get() = currentFragmentManager()?.primaryNavigationFragment

        /** The topmost fragment in the selected tab, dialogs included. */
        val topFragment: Fragment? get() = currentFragmentManager()?.fragments?.lastOrNull()

        fun topFragment(): Fragment? = topFragment

        fun setup(fm: FragmentManager, bnv: BottomNavigationView, pageNameSet: Set<String>, startDestinationId: Int? = null) {
            fragmentManager = fm
            bottomNavigationView = bnv
            rootPageNames = pageNameSet
            hostContext = bnv.context
            releaseOnDestroy(bnv.context)
            startDestinationId?.let { id -> navigators.values.firstOrNull { it.startDestinationId == id } }
                ?.let { target -> navigators.entries.first { it.value == target }.key }
                ?.let { bnv.selectedItemId = it }
        }

        /** Setup for a single nav host without tabs, e.g. a flow activity; its navigator becomes current. */
        fun setup(fm: FragmentManager, navController: NavController, startDestinationId: Int) {
            saveTabs()
            fragmentManager = fm
            hostContext = navController.context
            bottomNavigationView = null
            rootPageNames = emptySet()
            navigators.clear()
            register(startDestinationId, navController)
            releaseOnDestroy(navController.context)
        }

        private fun saveTabs() {
            val context = hostContext ?: return
            val bnv = bottomNavigationView ?: return
            val fm = fragmentManager
            val names = rootPageNames
            val tabs = navigators.toMap()
            tabsRestore = context to {
                fragmentManager = fm
                bottomNavigationView = bnv
                rootPageNames = names
                hostContext = context
                navigators.clear()
                navigators.putAll(tabs)
            }
        }

        private fun releaseOnDestroy(context: Context) {
            (context as? LifecycleOwner)?.lifecycle?.addObserver(LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_DESTROY) release(context)
            })
        }

        private fun release(context: Context) {
            if (tabsRestore?.first === context) tabsRestore = null
            navigators.values.removeAll { it.navController.context === context }
            if (hostContext !== context) return
            fragmentManager = null
            bottomNavigationView = null
            rootPageNames = emptySet()
            hostContext = null
            tabsRestore?.second?.invoke()
            tabsRestore = null
        }

        internal fun register(itemId: Int, navController: NavController) {
            navigators[itemId] = navigators[itemId]?.takeIf { it.navController == navController } ?: Navigator(navController)
        }

        private fun pageUri(pageName: String): Uri =
            Uri.parse(if (pageName.contains("://")) pageName else "$SCHEME://$pageName")

        private fun Uri.withoutQuery(): String = buildUpon().clearQuery().build().toString()

        /** Selects the tab whose root page is [uri]; false when no tab has it. */
        fun switchTab(uri: Uri): Boolean {
            val target = uri.withoutQuery()
            val entry = navigators.entries.firstOrNull { (_, navigator) ->
                navigator.navController.graph.let { graph ->
                    graph.findNode(graph.startDestinationId)?.hasDeepLink(Uri.parse(target)) == true
                }
            } ?: return false
            bottomNavigationView?.selectedItemId = entry.key
            return true
        }

        /** Opens an app page (switching tab for a tab root) or hands other links to the system. */
        fun openUri(uri: Uri, mode: NavMode = NavMode.PUSH) {
            if (uri.scheme == SCHEME) {
                if (uri.withoutQuery() in rootPageNames && switchTab(uri)) return
                runCatching { current.deepLink(uri, mode) }
                    .onFailure { Logger.error("Unable to open $uri", it) }
            } else {
                runCatching {
                    appConfig.appContext.startActivity(Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                }.onFailure { Logger.error("Unable to open $uri", it) }
            }
        }
    }
}

/** The navigator of the tab hosting this fragment. */
val Fragment.navigator: Navigator
    get() = findNavController().let { controller ->
        Navigator.navigators.values.firstOrNull { it.navController == controller } ?: Navigator(controller)
    }

/** The navigator of the tab hosting this view. */
val View.navigator: Navigator
    get() = runCatching { Navigation.findNavController(this) }.getOrNull()?.let { controller ->
        Navigator.navigators.values.firstOrNull { it.navController == controller } ?: Navigator(controller)
    } ?: Navigator.current

internal fun NavHostFragment.registerAs(itemId: Int) = Navigator.register(itemId, navController)
