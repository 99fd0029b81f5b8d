package com.raldeno.farfetchshop.activities

import android.transition.Visibility
import androidx.annotation.AnimRes
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.raldeno.core.transitions.FFFade
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.datasources.home.HomePresenter
import com.raldeno.farfetchshop.fragments.FFParentFragment
import com.raldeno.farfetchshop.fragments.home.HomeNavFragment
import java.io.Serializable
import java.util.ArrayDeque
import java.util.Collections
import java.util.Queue
import java.util.Stack

object StackManager : Serializable {

    lateinit var currentFragment: FFParentFragment<*>
    lateinit var fragmentManager: FragmentManager

    /**
     * One back stack per tab, keyed by tab name, in insertion order.
     */
    var stacks: LinkedHashMap<String, Stack<String>> = linkedMapOf(
        Pair("tabHome", Stack()),
        Pair("tabExplore", Stack()),
        Pair("tabWishlist", Stack()),
        Pair("tabMe", Stack())
    )
        private set


    fun restoreStacks(_stacks: LinkedHashMap<String, Stack<String>>) {
        stacks = _stacks
    }

    /**
     * This is a LIFO view: offer adds to the head, and peek and poll return the most recently
     * visited tab.
     */
    val visitedTabs: Queue<String> =
        Collections.asLifoQueue(ArrayDeque<String>(4))

    fun restoreVisitedTabs(_visitedTabs: List<String>): Boolean {
        visitedTabs.clear()
        // The list is expected most recent first. Reversing it leaves element 0 at the head.
        return visitedTabs.addAll(_visitedTabs.asReversed())
    }

    fun isFinalVisitedTab() = visitedTabs.size == 1

    fun addVisitedTab(tab: String): Boolean {
        // The tab is removed first so a revisit moves it to the head without a duplicate.
        visitedTabs.remove(tab)

        @Suppress("MagicNumber")
        if (4 == visitedTabs.size) visitedTabs.poll()

        return visitedTabs.offer(tab)
    }

    fun getLastVisitedTab() = visitedTabs.peek()

    /**
     * This drops the current tab and returns the one before it, or null if none is left.
     */
    fun removeAndGetLastVisitedTab(): String? {
        visitedTabs.poll()
        return visitedTabs.peek()
    }

    fun clearVisitedTabs() = visitedTabs.clear()

}

internal const val QUEUE_MAX_SIZE = 4

const val TAB_HOME = "tabHome"
const val TAB_EXPLORE = "tabExplore"
const val TAB_WISHLIST = "tabWishlist"
const val TAB_ME = "tabMe"

/**
 * Translate a bottom navigation id into the correspondent stack key.
 */
fun stackTag(@IdRes id: Int) = when (id) {
    R.id.bottom_nav_home -> TAB_HOME
    R.id.bottom_nav_explore -> TAB_EXPLORE
    R.id.bottom_nav_wishlist -> TAB_WISHLIST
    R.id.bottom_nav_me -> TAB_ME
    else -> throw Exception("Not supported operation under our stack system.")
}

/**
 * Translate a stack key into its correspondent bottom navigation menu item id.
 */
fun navItem(tab: String) = when (tab) {
    TAB_HOME -> R.id.bottom_nav_home
    TAB_EXPLORE -> R.id.bottom_nav_explore
    TAB_WISHLIST -> R.id.bottom_nav_wishlist
    TAB_ME -> R.id.bottom_nav_me
    else -> throw Exception("Not supported operation under our stack system.")
}

fun getFragment(tag: String): Fragment? =
    StackManager.fragmentManager.findFragmentByTag(tag)

/**
 * Get the current visible fragment in the Activity
 */
fun getFragment(): Fragment? =
    StackManager.fragmentManager.findFragmentById(R.id.ff_fragment_container)

fun isFragmentPresentInSupportManagerStack(tag: String?): Boolean =
    tag != null
            && StackManager.fragmentManager.fragments.size > 0
            && getFragment(tag) != null

/**
 * Returns null and skips the block when no stack exists for this key.
 */
internal fun String.runStack(block: (Stack<String>) -> Unit): Unit? = StackManager.stacks[this]?.let { block(it) }
internal fun clearAllTabs() {
    // Each tab keeps only its first entry.
    StackManager.stacks.map { it.key.runStack { stack -> stack.runClearance() } }
}

private fun addOrReplaceFragment(
    transaction: FragmentTransaction,
    tag: String,
    fragment: FFParentFragment<*>,
    @IdRes container: Int
): FragmentTransaction {
    // Whether the tag is already in the manager decides between add and replace.
    val shouldAdd = getFragment(tag) == null

    // A fragment that is already known is replaced without its enter transitions
    if (!shouldAdd) {
        fragment.enterTransition = null
        fragment.reenterTransition = null
    }

    return if (shouldAdd) {
        transaction.add(container, fragment, tag)
    } else {
        transaction.replace(container, fragment, tag)
    }
}

private fun FragmentTransaction.applyAnimations(
    @AnimRes enterAnimation: Int,
    @AnimRes exitAnimation: Int
): FragmentTransaction {
    // Animation ids of 0 mean none. When both are 0, the transaction is returned unchanged.
    return if (enterAnimation > 0 || exitAnimation > 0) {
        setCustomAnimations(enterAnimation, exitAnimation)
    } else {
        this
    }
}

/**
 * Check if the provided stack is empty.
 */
fun Stack<String>.isStackInit(): Boolean = isEmpty()

/**
 * Check if the provided stack contains only one entry.
 */
fun Stack<String>.isSingleEntry(): Boolean = size == 1

/**
 * Get the initial entry of the stack and return as a [FFParentFragment].
 * Null is returned if the [Stack] is empty or the entry is not a [FFParentFragment]
 */
fun Stack<String>.getFirstEntry(): FFParentFragment<*>? {
    val tag = getFirstEntryTag()
    val fragment = StackManager.fragmentManager.findFragmentByTag(tag)
    return if (fragment is FFParentFragment<*>) fragment else null
}

/**
 * Get the initial entry Tag of the stack.
 */
fun Stack<String>.getFirstEntryTag(): String? = if (size > 0) firstElement() else null

/**
 * Get the current entry of the stack and return as a [FFParentFragment].
 * Null is returned if the [Stack] is empty or the entry is not a [FFParentFragment]
 */
fun Stack<String>.getCurrentEntry(): FFParentFragment<*>? {
    val tag = getCurrentEntryTag()
    val fragment = StackManager.fragmentManager.findFragmentByTag(tag)
    return if (fragment is FFParentFragment<*>) fragment else null
}

/**
 * Get the current pointed entry Tag of the stack.
 */
fun Stack<String>.getCurrentEntryTag(): String? = if (size > 0) lastElement() else null

/**
 * Looks up one entry ahead of the current stack pointer and returns the entry tag that
 * is present there. If the stack size is 1 or empty, returns null
 */
fun Stack<String>.getFutureEntryTag(): String? = if (size > 1)
    /**
     * The top of the stack is the current entry, so this is the one below it. For a stack of A, B,
     * C it returns B.
     */
    elementAt(size - 2)
else
    null

/**
 * Initializes the home tab stack with the given fragment.
 * This shouldn't be used directly in [Fragment]s, just on the [Activity] for the initial entry.
 */
fun addInitialTab(fragment: HomeNavFragment, @IdRes layoutId: Int = R.id.ff_fragment_container): FFParentFragment<*> {
    // The tag is pushed before the commit. Nothing is pushed if the home stack is missing.
    TAB_HOME.runStack { it.push(fragment.fragmentTag) }
    val transaction = StackManager.fragmentManager.beginTransaction()

    addOrReplaceFragment(transaction, fragment.fragmentTag, fragment as FFParentFragment<HomePresenter>, layoutId)
        .commit()

    return fragment
}

/**
 * Adds a new [Fragment] into the given tab stack. Should be used when adding to the stack any fragment that's not
 * the initial one.
 * Automatically sets up the transitions from the next fragment to the one shown before.
 */
fun Stack<String>.addTab(
    show: FFParentFragment<*>,
    hide: FFParentFragment<*> = StackManager.currentFragment,
    @IdRes layoutId: Int = R.id.ff_fragment_container,
    @AnimRes enterAnimation: Int = 0,
    @AnimRes exitAnimation: Int = 0,
    shouldAddToBackStack: Boolean = true
): FFParentFragment<*> {
    // Without the push, the fragment is shown but the stack top stays on the previous entry, so
    // the next pop skips it.
    if (shouldAddToBackStack) {
        push(show.fragmentTag)
    }
    val transaction = StackManager.fragmentManager.beginTransaction()
        .applyAnimations(enterAnimation, exitAnimation)

    // Hiding show itself would cancel its own display in the same transaction.
    if (show != hide) {
        transaction.hide(hide)
    }
    addOrReplaceFragment(transaction, show.fragmentTag, show, layoutId).commit()

    linkNavigation(from = hide, to = show)
    return show
}

/**
 * Does the same as [addTab], but instead of a [Fragment] it adds from the stored fragments that
 * belong to the given tab stack.
 */
fun Stack<String>.showInTab(
    tag: String,
    hide: FFParentFragment<*> = StackManager.currentFragment,
    @AnimRes enterAnimation: Int = 0,
    @AnimRes exitAnimation: Int = 0,
    shouldAddToBackStack: Boolean = true
): FFParentFragment<*> {
    // The cast throws if the tag is not in the manager or is not an FFParentFragment.
    val showFragment = getFragment(tag) as FFParentFragment<*>

    if (shouldAddToBackStack) {
        push(tag)
    }

    hide.exitTransition = FFFade(Visibility.MODE_OUT)
        .setDuration(hide.context?.resources?.getInteger(android.R.integer.config_mediumAnimTime)?.toLong() ?: 0)
    showFragment.enterTransition = FFFade(Visibility.MODE_IN)
        .setDuration(showFragment.context?.resources?.getInteger(android.R.integer.config_mediumAnimTime)?.toLong() ?: 0)

    StackManager.fragmentManager
        .beginTransaction()
        .applyAnimations(enterAnimation, exitAnimation)
        .hide(hide)
        .show(showFragment)
        .commit()

    linkNavigation(from = hide, to = showFragment)
    return showFragment
}

/**
 * It does the same as [showInTab], but it adds the given fragment if the provided tag is not found
 * in the main FragmentManager.
 */
fun Stack<String>.addOrShowInTab(
    tag: String,
    show: FFParentFragment<*>,
    hide: FFParentFragment<*> = StackManager.currentFragment,
    @IdRes layoutId: Int = R.id.ff_fragment_container,
    @AnimRes enterAnimation: Int = 0,
    @AnimRes exitAnimation: Int = 0,
    shouldAddToBackStack: Boolean = true
): FFParentFragment<*> {
    // The tag argument is pushed, not show.fragmentTag, so the two must match for later lookups by
    // stack entry to find this fragment.
    if (shouldAddToBackStack) {
        push(tag)
    }

    if (show.enterTransition != null && hide.exitTransition == null) {
        hide.exitTransition = FFFade(Visibility.MODE_OUT)
            .setDuration(hide.context?.resources?.getInteger(android.R.integer.config_mediumAnimTime)?.toLong() ?: 0)
        hide.reenterTransition = FFFade(Visibility.MODE_IN)
            .setDuration(hide.context?.resources?.getInteger(android.R.integer.config_mediumAnimTime)?.toLong() ?: 0)
    }

    val transaction = StackManager.fragmentManager
        .beginTransaction()

    // The default animations apply only when show has no enter transition. applyAnimations below
    // overrides them whenever either custom id is positive.
    if (show.enterTransition == null && (enterAnimation == 0 || exitAnimation == 0)) {
        transaction.setCustomAnimations(
            R.anim.frag_enter,
            R.anim.frag_exit,
            R.anim.frag_pop_enter,
            R.anim.frag_pop_exit
        ).also {
            // Any exit transition hide already carries is dropped while the default animations are
            // in use.
            hide.exitTransition = null
        }
    }
    transaction.applyAnimations(enterAnimation, exitAnimation)
        .hide(hide)
        .let { t ->
            val isFragmentPresentInBackStackHistory = getFragment(tag) != null
            // A fragment that is already present is shown again without its enter transitions.
            if (isFragmentPresentInBackStackHistory) {
                show.apply {
                    enterTransition = null
                    reenterTransition = null
                }
            }
            if (isFragmentPresentInBackStackHistory) {
                t.show(show)
            } else {
                t.add(layoutId, show, tag)
            }
        }
        .commit()

    linkNavigation(from = hide, to = show)
    return show
}

/**
 * Remove the current fragment from the given tab and adds the next one if existing.
 */
fun Stack<String>.popFromTab(
    tag: String,
    hide: FFParentFragment<*> = StackManager.currentFragment
): FFParentFragment<*> {
    val nextEntry = getFutureEntryTag()
    // Callers must ensure the stack holds at least two entries. With fewer, the !! throws, and the
    // cast throws if the tag no longer resolves to an FFParentFragment.
    val showFragment = getFragment(nextEntry!!) as FFParentFragment<*>

    // The pop runs before the scan below, so an occurrence of tag at this stack's old top no
    // longer keeps the fragment alive.
    pop()

    with(
        StackManager.fragmentManager.beginTransaction()
    ) {
        /*
         * Animates only if these presets not being used
         */
        if (showFragment.exitTransition == null) {
            setCustomAnimations(
                R.anim.frag_pop_enter,
                R.anim.frag_pop_exit
            )
        }

        // The hidden fragment is removed only when no tab stack still holds its tag
        var shouldRemoveFragmentFG = true
        // search returns -1 when the tag is absent. A hit in any tab's stack, not just this one,
        // keeps the fragment hidden instead of removed.
        for ((_, value) in StackManager.stacks) {
            if (value.search(tag) != -1) {
                shouldRemoveFragmentFG = false
                break
            }
        }

        if (shouldRemoveFragmentFG) {
            hide.apply {
                // A fragment that is about to be removed leaves with its return transition instead
                // of its exit transition.
                exitTransition = returnTransition
                showFragment.apply {
                    enterTransition = null
                    reenterTransition = null
                }
            }
        }

        val hideTransaction: FragmentTransaction
        if (shouldRemoveFragmentFG) {
            // Removal destroys the fragment, so a later showInTab with this tag would fail its
            // cast.
            hideTransaction = remove(hide)
        } else {
            hideTransaction = hide(hide)
        }

        hideTransaction.show(showFragment)
            .commit()

        linkNavigation(from = hide, to = showFragment)
        return showFragment
    }
}

/**
 * Fixes the stack state by taking off the current [BagFragment] and putting back
 * the previous one in front again.
 */
fun popBag(@IdRes id: Int): Unit? =
    stackTag(id).runStack { stack ->
        if (stack.size > 1) {
            // Only a top entry whose tag contains "BagFragment" is popped. nextEntry is non-null
            // here because size is above 1.
            val tag = stack.peek()
            val nextEntry = stack.getFutureEntryTag()
            val lastVisibleFragment = getFragment(nextEntry!!) as FFParentFragment<*>

            if (tag.contains("BagFragment")) {
                stack.pop()

                (getFragment(tag) as? FFParentFragment<*>)?.also {
                    StackManager.fragmentManager
                        .beginTransaction()
                        .remove(it)
                        .commit()

                    linkNavigation(from = it, to = lastVisibleFragment)
                }
            }
        }
    }

/**
 * Links [from] and [to] to each other
 */
private fun linkNavigation(from: FFParentFragment<*>?, to: FFParentFragment<*>) {
    // With no origin there is nothing to link, and to keeps its previous navigateFrom.
    if (from == null) {
        return
    }
    from.setNavigateAway(to.fragmentTag)
    // from dispatches only after navigateAway is set, but before to gets navigateFrom.
    from.dispatch()

    to.navigateFrom = from.fragmentTag
}

/**
 * Clears the given stack. Popping all elements except the first one.
 * Returns the first fragment of the stack
 */
@Suppress("unused")
fun Stack<String>.clearTab(): FFParentFragment<*>? {
    val entry = getFirstEntry()
    return when {
        // An unresolvable first entry empties the whole stack and removes every FFParentFragment
        // from the manager.
        entry == null -> {
            clear()
            runFragmentManagerClearance()
        }
        size == 1 -> {
            entry
        }
        else -> {
            runClearance()

            // The first entry may still be hidden from earlier navigation, so it is shown
            // explicitly.
            StackManager.fragmentManager.beginTransaction()
                .show(entry)
                .commit()

            entry
        }
    }
}

/**
 * Does the [Stack] clearance leaving only its initial element.
 */
fun Stack<String>.runClearance() {
    StackManager.fragmentManager.beginTransaction().apply {
        // Every tag above the first is popped even when no fragment matches it. commitNow makes
        // the removals visible before the method returns.
        while (this@runClearance.size > 1) {
            StackManager.fragmentManager.findFragmentByTag(this@runClearance.peek())?.also { remove(it) }

            this@runClearance.pop()
        }
    }.commitNow()
}

fun runFragmentManagerClearance(): FFParentFragment<*>? {
    // Proper handle for multiple Fragments on stack
    StackManager.fragmentManager.beginTransaction().apply {
        setReorderingAllowed(true)
        // Only FFParentFragment instances are removed, and other fragments stay attached.
        val fragmentsToBeRemoved = StackManager.fragmentManager.fragments
        fragmentsToBeRemoved.forEach {
            if (it is FFParentFragment<*>) {
                remove(it)
            }
        }
    }.commitNow()

    return null
}

/**
 * Only the tag stacks are emptied; no fragment transaction runs here.
 */
internal fun runStackClearance() {
    StackManager.stacks.run {
        this.values.forEach {
            it.clear()
        }
    }
}
