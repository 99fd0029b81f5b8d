package com.raldeno.appkit.ui.fragments

import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.viewbinding.ViewBinding
import com.raldeno.appkit.R
import com.raldeno.appkit.common.Event
import com.raldeno.appkit.common.EventObserver
import com.raldeno.appkit.common.Result
import com.raldeno.appkit.navigator.Navigator
import com.raldeno.appkit.navigator.navigator
import com.raldeno.appkit.store.KeyValueStore
import com.raldeno.appkit.store.KeyValueStoreDelegate
import com.raldeno.appkit.ui.dialog.ProgressbarDialog
import com.raldeno.appkit.ui.utils.dp2px
import com.raldeno.appkit.ui.utils.drawable
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.appkit.ui.views.NavToolbar
import com.raldeno.appkit.utils.PresentationStyle
import com.raldeno.appkit.utils.setPresentationStyle as applyPresentationStyle

/** A fragment that handles the system back itself. */
interface SystemBackListener {
    fun onBackPressed()
}

/**
 * Base of the app's pages: holds the view binding set in onCreateView, applies the
 * [presentationStyle], and shows loading, toasts, a message bar and a retry view.
 */
abstract class BaseFragment<VB : ViewBinding> : Fragment(), SystemBackListener {
    private var _binding: VB? = null
    private var loadingView: View? = null
    private var progressDialog: ProgressbarDialog? = null
    private var messageBar: TextView? = null
    private var retryView: View? = null
    private var permissionCallback: ((Boolean) -> Unit)? = null

    internal val permissionLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
            permissionCallback?.invoke(result.isNotEmpty() && result.values.all { it })
            permissionCallback = null
        }

    /** The binding of the current view; only valid between onCreateView and onDestroyView. */
    val binding: VB get() = requireBinding()

    /** The page's top bar while its view exists and [hasToolbar]. */
    var navToolbar: NavToolbar? = null
        private set
    val toolbar: NavToolbar? get() = navToolbar
    private var toolbarTitle: CharSequence? = null

    /** Applied to the window whenever the page's view is created. */
    var presentationStyle: PresentationStyle? = null

    /** Keeps [style] for later views and applies it to the window now. */
    fun updatePresentationStyle(style: PresentationStyle) {
        presentationStyle = style
        applyPresentationStyle(style)
    }

    fun setBinding(binding: VB) {
        _binding = binding
    }

    @JvmName("setPresentationStyleNow")
    fun setPresentationStyle(style: PresentationStyle) = updatePresentationStyle(style)

    fun initViewBinding(binding: VB) = setBinding(binding)

    fun attachBinding(binding: VB) = setBinding(binding)

    val viewBinding: VB get() = binding

    fun requireBinding(): VB = checkNotNull(_binding) { "Binding used outside the view lifecycle of $this" }

    /** The page content: the binding's root unless a subclass makes its own. */
    protected open fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View? = _binding?.root

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        createContentView(inflater, container)?.let { content ->
            FrameLayout(inflater.context).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                if (!needsToolbar()) return@apply addView(content)
                val bar = NavToolbar(context).apply { isTransparent = isTransparentToolbar() }.also { navToolbar = it }
                if (isTransparentToolbar()) {
                    addView(content)
                    addView(bar, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP))
                } else addView(LinearLayout(context).apply {
                    orientation = LinearLayout.VERTICAL
                    addView(bar, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                    addView(content, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
                })
            }
        } ?: super.onCreateView(inflater, container, savedInstanceState)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presentationStyle?.let { applyPresentationStyle(it) }
        navToolbar?.title = toolbarTitle
        if (navToolbar != null) setupToolbar()
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = onBackPressed()
        })
    }

    override fun onDestroyView() {
        progressDialog?.dismiss()
        progressDialog = null
        loadingView = null
        messageBar = null
        retryView = null
        navToolbar = null
        _binding = null
        super.onDestroyView()
    }

    /** Whether the page shows the [NavToolbar] above its content: only when all of these agree. */
    open fun hasToolbar(): Boolean = true
    open fun isRootPage(): Boolean = false
    open fun showsToolbar(): Boolean = true
    open fun isToolbarVisible(): Boolean = true
    open fun isToolbarEnabled(): Boolean = true
    open fun useCustomToolbar(): Boolean = true

    /** False for pages that draw their own bar instead of the default [NavToolbar]. */
    open fun isDefaultBehaviorEnabled(): Boolean = true

    /** Whether the page shows the top bar; false keeps it off whatever the checks above say. */
    open val needShowToolbar: Boolean get() = true

    /** Whether the host shows its bottom navigation bar with this page. */
    open val needShowBottomNavigationBar: Boolean get() = true

    /** Whether the page gets the default [NavToolbar]; pages drawing their own top bar turn it off. */
    open val isEnabled: Boolean get() = true

    /** Scroll positions of the page's keyed Compose lists, kept while the page lives. */
    val localScrollPosition = mutableMapOf<String, Pair<Int, Int>>()

    /** Whether the page has a collapsible star header above its content, and whether it is open. */
    open val starHeaderEnabled: Boolean = false
    open var headerExpanded: Boolean = true

    private fun needsToolbar() = isEnabled && needShowToolbar && isDefaultBehaviorEnabled() && hasToolbar() && showsToolbar() && isToolbarVisible() && isToolbarEnabled() && useCustomToolbar()

    /** Whether the bar lies over the content without background. */
    open fun isTransparentToolbar(): Boolean = false

    /** Whether the page currently wants a white status bar. */
    open fun isWhiteStatusBar(): Boolean = false

    /** Whether [setupToolbar] puts a back item at the bar's start. */
    open fun hasDefaultBackNavItem(): Boolean = true

    /** Fills the bar once the view exists; pages override it to add their own items. */
    open fun setupToolbar() {
        if (hasDefaultBackNavItem()) navToolbar?.leadingNavItems = listOf(
            NavToolbar.NavItem(drawable(R.drawable.ic_back), onClick = { onNavigateUp() }, contentDescription = "back")
        )
    }

    fun navToolbar(): NavToolbar? = navToolbar

    fun findNavToolbar(): NavToolbar? = navToolbar

    @JvmName("requireNavToolbar")
    fun getNavToolbar(): NavToolbar? = navToolbar

    @JvmName("requireToolbar")
    fun getToolbar(): NavToolbar? = navToolbar

    fun setNavTitle(title: CharSequence?) {
        toolbarTitle = title
        navToolbar?.title = title
    }

    fun setToolbarTitle(title: CharSequence?) = setNavTitle(title)
    fun setPageTitle(title: CharSequence?) = setNavTitle(title)
    fun setTitle(title: CharSequence?) = setNavTitle(title)

    /** What the bar's back item does: leaves the page. */
    fun onToolbarBack() = navigateBack()

    fun setToolbarDividerVisible(visible: Boolean) {
        navToolbar?.setDividerVisible(visible)
    }

    /** Goes back one page; pages override it to confirm or intercept. */
    override fun onBackPressed() = navigateBack()

    /** What the page does when left by navigation rather than the system back. */
    open fun onNavigateBack() = onBackPressed()

    /** What the bar's up item does: leaves the page. */
    open fun onNavigateUp() = navigateBack()

    /** Whether the page may show its loading now. */
    open fun isLoadingAllowed(): Boolean = true

    fun setKeyboardVisible(visible: Boolean) {
        val view = view ?: return
        val controller = WindowCompat.getInsetsController(requireActivity().window, view)
        val ime = WindowInsetsCompat.Type.ime()
        if (visible) controller.show(ime) else controller.hide(ime)
    }

    open fun navigateBack() {
        if (!navigator.pop()) requireActivity().finish()
    }

    fun back() = navigateBack()

    /** Ends the loading and closes the page presented over this one. */
    fun dismissPresentedPage(isFullScreen: Boolean = false) {
        hideLoading(isFullScreen)
        if (Navigator.topFragment !== this) navigator.pop()
    }

    /** [dismissPresentedPage], then a toast with [message]. */
    fun dismissWithToast(isFullScreen: Boolean, message: String?) {
        dismissPresentedPage(isFullScreen)
        showToast(message)
    }

    /** Keeps [source] as where the next page opened is tracked as coming from. */
    fun setNextPageSource(source: String?) {
        nextPageSource = source
    }

    companion object {
        /** The source the last page set for the page it opens next. */
        var nextPageSource: String? = null
            private set
    }

    private val rootLayout: FrameLayout? get() = view as? FrameLayout

    /**
     * A blocking dialog when [isFullScreen], else a spinner over this page; [message] shows below it.
     * A transparent loading blocks the page without the spinner.
     */
    fun showLoading(isFullScreen: Boolean = false, message: String? = null, isTransparentLoading: Boolean = false) {
        if (isFullScreen) {
            val dialog = progressDialog ?: ProgressbarDialog(requireContext()).also { progressDialog = it }
            dialog.setMessage(message)
            if (!dialog.isShowing) dialog.show()
        } else {
            val root = rootLayout ?: return
            val loading = loadingView ?: LinearLayout(root.context).apply {
                orientation = LinearLayout.VERTICAL
                gravity = Gravity.CENTER
                isClickable = true
                addView(ProgressBar(context))
                addView(TextView(context).apply { id = View.generateViewId() })
                root.addView(this, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            }.also { loadingView = it }
            ((loading as ViewGroup).getChildAt(1) as TextView).apply {
                text = message
                visibility = if (message.isNullOrEmpty()) View.GONE else View.VISIBLE
            }
            (loading as ViewGroup).getChildAt(0).visibility = if (isTransparentLoading) View.INVISIBLE else View.VISIBLE
            loading.visibility = View.VISIBLE
            loading.bringToFront()
        }
    }

    /** [showLoading] in a dialog when [show], else over the page, leaving the toolbar uncovered when [shouldShowToolbar]. */
    fun showLoading(show: Boolean, shouldShowToolbar: Boolean?) {
        showLoading(isFullScreen = show)
        val loading = loadingView.takeIf { !show } ?: return
        (loading.layoutParams as? FrameLayout.LayoutParams)?.let {
            it.topMargin = if (shouldShowToolbar == true) navToolbar?.height ?: 0 else 0
            loading.layoutParams = it
        }
    }

    fun setLoading(loading: Boolean) = if (loading) showLoading() else hideLoading()

    /** While false the page takes no touches, under a transparent loading. */
    fun setInteractive(interactive: Boolean) = if (interactive) hideLoading() else showLoading(isTransparentLoading = true)

    /** What the page is tracked as; pages override it with their own name. */
    open val pageInfo: PageInfo get() = PageInfo(javaClass.simpleName)

    data class PageInfo(val name: String) {
        val pageName: String get() = name
    }

    fun hideLoading(isFullScreen: Boolean = false) {
        if (isFullScreen) progressDialog?.dismiss() else loadingView?.visibility = View.GONE
    }

    fun dismissLoading(isFullScreen: Boolean = false) = hideLoading(isFullScreen)

    /** A toast with [message] and, when given, the [icon] above it. */
    fun showToast(message: String?, @DrawableRes icon: Int? = null) =
        showToast(message, icon?.let { res -> context?.let { ContextCompat.getDrawable(it, res) } })

    /** Ends the page's loading and shows its result: [message] with the [icon] above it. */
    fun showLoadingResult(isFullScreen: Boolean, message: String?, icon: Drawable?) {
        hideLoading(isFullScreen)
        showToast(message, icon)
    }

    private fun showToast(message: String?, icon: Drawable?) {
        if (message.isNullOrBlank()) return
        val context = context ?: return
        val toast = Toast(context)
        toast.duration = Toast.LENGTH_SHORT
        toast.view = TextView(context).apply {
            text = message
            gravity = Gravity.CENTER
            val padding = 16.dp2px.toInt()
            setPadding(padding, padding, padding, padding)
            setBackgroundResource(android.R.drawable.toast_frame)
            setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null)
        }
        toast.show()
    }

    /** Shows loading, full screen when [isFullScreen], while a result is on its way; a success goes to [onSuccess], a failure to the message bar. */
    fun <T> LiveData<out Event<Result<T>?>>.eventObserveWithLoading(isFullScreen: Boolean = false, onSuccess: (T) -> Unit = {}) {
        observe(viewLifecycleOwner, EventObserver<Result<T>?> { result ->
            if (result is Result.Loading) showLoading(isFullScreen, result.message) else hideLoading(isFullScreen)
            when (result) {
                is Result.Success -> onSuccess(result.data)
                is Result.Failure -> showMessageBar(result.message)
                is Result.Loading, null -> Unit
            }
        })
    }

    /** A bar with [message] at the top of the page until [dismissMessageBar]. */
    fun showMessageBar(message: String?) {
        if (message.isNullOrBlank()) return
        val root = rootLayout ?: return
        val bar = messageBar ?: TextView(root.context).apply {
            val padding = 12.dp2px.toInt()
            setPadding(padding, padding, padding, padding)
            setBackgroundColor(ContextCompat.getColor(context, R.color.fill1))
            setTextColor(ContextCompat.getColor(context, R.color.fill_background))
            setOnClickListener { dismissMessageBar() }
            root.addView(this, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP))
        }.also { messageBar = it }
        bar.text = message
        bar.visibility = View.VISIBLE
        bar.bringToFront()
    }

    fun dismissMessageBar() {
        messageBar?.visibility = View.GONE
    }

    /** Fills the view [containerId] with an error [message] and a retry button calling [onRetry]. */
    fun showRetryError(@IdRes containerId: Int, message: String? = null, onRetry: (() -> Unit)? = null) {
        val container = view?.findViewById<ViewGroup>(containerId) ?: return
        hideRetryError()
        retryView = LinearLayout(container.context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            isClickable = true
            setBackgroundColor(ContextCompat.getColor(context, R.color.fill_background))
            addView(TextView(context).apply {
                text = message ?: localizedString(R.string.generic_error_message)
                gravity = Gravity.CENTER
            })
            addView(Button(context).apply {
                text = localizedString(R.string.appkit_error_retry)
                setOnClickListener {
                    hideRetryError()
                    onRetry?.invoke()
                }
            })
            container.addView(this, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
    }

    fun hideRetryError() {
        retryView?.let { (it.parent as? ViewGroup)?.removeView(it) }
        retryView = null
    }

    val isRetryErrorShown: Boolean get() = retryView != null

    internal fun launchPermissionRequest(permissions: Array<String>, callback: (Boolean) -> Unit) {
        permissionCallback = callback
        permissionLauncher.launch(permissions)
    }
}

enum class PermissionStatus { GRANTED, DENIED, DENIED_NO_ASKING_AGAIN, HAVE_NOT_ASKED }

private var KeyValueStore.askedPermissions: Set<String>? by KeyValueStoreDelegate()

/** Whether [permission] is granted, refused (for good or not) or never asked for. */
fun Fragment.permissionStatus(permission: String): PermissionStatus = when {
    ContextCompat.checkSelfPermission(requireContext(), permission) == PackageManager.PERMISSION_GRANTED -> PermissionStatus.GRANTED
    KeyValueStore.askedPermissions?.contains(permission) != true -> PermissionStatus.HAVE_NOT_ASKED
    shouldShowRequestPermissionRationale(permission) -> PermissionStatus.DENIED
    else -> PermissionStatus.DENIED_NO_ASKING_AGAIN
}

/** Asks for [permissions]; [onResult] gets whether all were granted. */
fun BaseFragment<*>.requestPermission(permissions: Array<String>, onResult: (Boolean) -> Unit) {
    KeyValueStore.askedPermissions = KeyValueStore.askedPermissions.orEmpty() + permissions
    launchPermissionRequest(permissions, onResult)
}
