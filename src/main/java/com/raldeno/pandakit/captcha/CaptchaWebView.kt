/*
 * Shows a captcha page from the app's bundled assets in a transparent WebView, with the page
 * language passed as a query parameter. The page reports its outcome as a JSON string map through
 * a JavaScript bridge, and the outcome is forwarded to the given CaptchaValidationResult. Load
 * errors seen by the client are reported each time onPageFinished fires. For any outcome except a
 * cancel, ticket and randStr are read from the message, or asked of the page when blank. Both
 * values are combined, and success is posted to the UI thread once both are non-null. release
 * tears everything down and must be the last call on the view.
 */
package com.raldeno.pandakit.captcha

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.util.AttributeSet
import android.webkit.JavascriptInterface
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.raldeno.appkit.common.moshi
import com.raldeno.appkit.logger.Logger
import com.raldeno.appkit.utils.LocaleUtil
import com.raldeno.appservice.common.jurisdiction
import com.raldeno.pandakit.utils.isChineseLanguage
import com.squareup.moshi.Types
import java.lang.reflect.ParameterizedType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine

private const val CAPTCHA_FILE_URL = "file:///android_asset/captcha.html"

private const val PARAM_LANGUAGE = "language"

private const val KEY_TICKET = "ticket"

private const val KEY_RAND_STR = "randStr"

private const val KEY_RESULT = "result"

private const val TICKET_FUNCTION = "createTicket()"

private const val RAND_STR_FUNCTION = "createRandStr()"

private const val BRIDGE_NAME = "captchaBridge"

@SuppressLint("SetJavaScriptEnabled")
class CaptchaWebView(
    context: Context,
    val validationResult: CaptchaValidationResult,
    attrs: AttributeSet? = null
) : WebView(context, attrs) {
    /**
     * Runs the ticket/randStr collectors off the main thread, and results are handed back with
     * post. It is cancelled in release, which also ends collectors that would otherwise never
     * finish.
     */
    private val captchaScope = CoroutineScope(Dispatchers.Default)

    init {
        // Set when any resource of the captcha page fails to load
        var hasError = false
        settings.apply {
            useWideViewPort = true
            loadWithOverviewMode = true
            cacheMode = WebSettings.LOAD_NO_CACHE
            javaScriptEnabled = true
        }
        setBackgroundColor(Color.TRANSPARENT)
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                validationResult.onValidationFinished(hasError)
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)
                hasError = true
            }

            override fun onReceivedHttpError(
                view: WebView?,
                request: WebResourceRequest?,
                errorResponse: WebResourceResponse?
            ) {
                super.onReceivedHttpError(view, request, errorResponse)
                hasError = true
            }

            override fun shouldOverrideUrlLoading(
                view: WebView?, request: WebResourceRequest?
            ): Boolean {
                // Every navigation is loaded again inside this same view, and true is returned, so
                // links never leave the WebView.
                request?.url?.let { view?.loadUrl(it.toString()) }
                return true
            }
        }
        // Registered before the page loads, because an added interface becomes visible to scripts
        // only on the next load.
        CaptchaBridge().let { addJavascriptInterface(it, BRIDGE_NAME) }
        loadCaptchaPage()
    }

    @Suppress("UNCHECKED_CAST")
    inner class CaptchaBridge {
        @JavascriptInterface
        fun postMessage(message: String) {
            // Bridge methods run on a background thread. Posting moves the parsing and the
            // evaluateJavascript calls in onContinue onto the UI thread.
            post {
                val mapType: ParameterizedType = Types.newParameterizedType(
                    Map::class.java, String::class.java, String::class.java
                )
                val map =
                    moshi.adapter<Map<String, String>>(mapType)
                        .fromJson(message)
                // A message that parses to JSON null is ignored.
                if (map != null) {
                    // A missing or unrecognised result falls into else and continues like a normal
                    // result. FAIL and UNKNOWN only add a log line, and only CANCEL skips the
                    // ticket lookup.
                    when (map[KEY_RESULT]?.let { CaptchaResult.fromName(it) }) {
                        CaptchaResult.CANCEL -> {
                            validationResult.onWebViewReady(this@CaptchaWebView)
                        }

                        CaptchaResult.FAIL -> {
                            Logger.error("[Captcha] Validation failed.$map")
                            onContinue(map)
                        }

                        CaptchaResult.UNKNOWN -> {
                            Logger.error("[Captcha] Validation unknown issue.$map")
                            onContinue(map)
                        }

                        else -> onContinue(map)
                    }
                }
            }
        }
    }

    /**
     * For example, with {"ticket":"abc","randStr":""} the ticket flow starts as "abc". The blank
     * randStr triggers the page's randStr function, and when its callback fills that flow, combine
     * emits the pair and success is posted.
     */
    fun onContinue(map: Map<String, String?>) {
        val ticketFlow = generateFlow(map)
        val randStrFlow = generateFlow(map, CaptchaType.RAND_STR)
        // Emits null until both flows hold a value, and those null emissions are skipped by the
        // collector below.
        val rawFlow: Flow<Pair<String, String>?> =
            ticketFlow.combine(randStrFlow) { ticket, randStr ->
                if (ticket != null && randStr != null) {
                    Pair(ticket, randStr)
                } else {
                    null
                }
            }
        captchaScope.launch {
            rawFlow.collect {
                if (it != null) {
                    post {
                        validationResult.onValidationSuccess(it.first, it.second, this@CaptchaWebView)
                    }
                }
            }
        }
    }

    private fun getLanguage() =
        if (isChineseLanguage()) jurisdiction.languageCode else LocaleUtil.currentLocaleTag()

    fun generateFlow(
        map: Map<String, String?>,
        type: CaptchaType = CaptchaType.TICKET
    ): MutableStateFlow<String?> {
        val ticketStateFlow = MutableStateFlow(map[type.key])
        if (ticketStateFlow.value.isNullOrBlank()) {
            // The callback receives the result JSON-encoded, for example "\"xyz\"", so the String
            // adapter strips the quotes. A JavaScript null or undefined arrives as "null" and
            // leaves the flow at null.
            evaluateJavascript(type.jsFunctionName) {
                ticketStateFlow.value = moshi.adapter(String::class.java).fromJson(it)
            }
        }
        return ticketStateFlow
    }

    fun loadCaptchaPage() {
        loadUrl(
            Uri.parse(CAPTCHA_FILE_URL).buildUpon().apply {
                // This produces captcha.html?language=<tag>, with the tag chosen by getLanguage.
                appendQueryParameter(PARAM_LANGUAGE, getLanguage())
            }.build().toString()
        )
    }

    fun release() {
        // The scope is cancelled first so no collector keeps running into the teardown. destroy
        // comes last, and after it the view cannot be used.
        captchaScope.cancel()
        removeJavascriptInterface(BRIDGE_NAME)
        stopLoading()
        removeAllViews()
        destroy()
    }
}
