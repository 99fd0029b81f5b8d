/*
 * Wraps the WeChat open SDK behind one lazily created IWXAPI for install checks, login and
 * sharing. auth and share only send a request. Login results come back when the WeChat entry
 * activity hands responses to onWeChatResponse, which posts them on the event bus. share loads its
 * thumbnail off the main thread first.
 */
package com.raldeno.socialsdk

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.raldeno.appkit.common.appConfig
import com.raldeno.appkit.eventbus.EventBus
import com.raldeno.paymentsdk.PaymentSdk
import com.raldeno.socialsdk.event.SocialAuthEvent
import com.raldeno.socialsdk.model.AuthMessage
import com.raldeno.socialsdk.model.AuthResult
import com.raldeno.socialsdk.model.MiniProgramShare
import com.raldeno.socialsdk.model.ShareMessage
import com.raldeno.socialsdk.model.SocialScene
import com.raldeno.socialsdk.model.WebPageShare
import com.tencent.mm.opensdk.constants.Build
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.ByteArrayOutputStream
import java.net.URL

/** Login with and sharing to social platforms (WeChat, with the app id the payment SDK was set up with). */
object SocialSdk {
    private const val THUMB_SIZE = 150
    /**
     * Byte budget for the JPEG thumbnail: 32 × 1024 = 32768 bytes.
     */
    private const val THUMB_MAX_BYTES = 32 * 1024

    /**
     * Created on first use with the payment SDK's WeChat app id and signature checking on, then
     * registered under that id.
     */
    private val weChat: IWXAPI by lazy {
        val appId = PaymentSdk.getWeChatAppId()
        WXAPIFactory.createWXAPI(appConfig.appContext, appId, true).apply { registerApp(appId) }
    }

    fun isInstalled(platform: SocialPlatform): Boolean = when (platform) {
        SocialPlatform.WECHAT -> weChat.isWXAppInstalled
    }

    /**
     * True only when WeChat is installed and its reported API level is at least
     * Build.OPENID_SUPPORTED_SDK_INT.
     */
    fun isSupported(platform: SocialPlatform): Boolean = when (platform) {
        SocialPlatform.WECHAT -> isInstalled(platform) && weChat.wxAppSupportAPI >= Build.OPENID_SUPPORTED_SDK_INT
    }

    /** Asks the platform app for a login; the answer comes as a [SocialAuthEvent]. */
    fun auth(authMessage: AuthMessage, socialPlatform: SocialPlatform): Boolean = when (socialPlatform) {
        // Returns only sendReq's result. The response's state is later passed on in AuthResult.
        SocialPlatform.WECHAT -> weChat.sendReq(SendAuth.Req().apply {
            scope = authMessage.scope
            state = authMessage.state
        })
    }

    /** Opens the platform's share sheet for [message], its thumbnail loaded first. */
    suspend fun share(message: ShareMessage, platform: SocialPlatform): Boolean = when (platform) {
        SocialPlatform.WECHAT -> {
            // Mini-program shares carry a fallback web page URL; any other message type gets an
            // empty web-page object.
            val media = WXMediaMessage(
                when (message) {
                    is MiniProgramShare -> WXMiniProgramObject().apply {
                        userName = message.userName
                        path = message.path
                        webpageUrl = message.fallbackUrl
                    }
                    is WebPageShare -> WXWebpageObject(message.url)
                    else -> WXWebpageObject()
                }
            ).apply {
                title = message.title
                description = message.description
                // An empty thumbnail URL falls back to a web page share's image URL; if that is
                // empty too, thumbData stays null.
                thumbData = loadThumbnail(message.thumbnailUrl.ifEmpty { (message as? WebPageShare)?.imageUrl.orEmpty() })
            }
            weChat.sendReq(SendMessageToWX.Req().apply {
                transaction = "share${System.currentTimeMillis()}"
                this.message = media
                scene = when (message.scene) {
                    SocialScene.WECHAT_SESSION -> SendMessageToWX.Req.WXSceneSession
                    SocialScene.WECHAT_TIMELINE -> SendMessageToWX.Req.WXSceneTimeline
                    SocialScene.WECHAT_FAVORITE -> SendMessageToWX.Req.WXSceneFavorite
                }
            })
        }
    }

    /** To be called by the WeChat entry activity with each answer; posts login outcomes as [SocialAuthEvent]s. */
    fun onWeChatResponse(response: BaseResp) {
        // Only login responses are handled; share and other responses are dropped.
        if (response !is SendAuth.Resp) return
        EventBus.post(SocialAuthEvent::class) {
            // ERR_OK yields the code, open id and state; any other code reports the error code and
            // message.
            if (response.errCode == BaseResp.ErrCode.ERR_OK) {
                it.onAuthSuccess(AuthResult(response.code, response.openId, response.state), SocialPlatform.WECHAT)
            } else {
                it.onAuthFailure(SocialPlatform.WECHAT, response.errCode, response.errStr)
            }
        }
    }

    /**
     * Runs on the IO dispatcher; any exception while downloading, decoding or compressing gives
     * null instead of throwing.
     */
    private suspend fun loadThumbnail(url: String): ByteArray? = if (url.isEmpty()) null else withContext(Dispatchers.IO) {
        runCatching {
            val bitmap = URL(url).openStream().use(BitmapFactory::decodeStream)
            // Integer math keeps the ratio: a 600×800 image becomes 150×200, since 150 × 800 / 600
            // = 200.
            val thumb = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE * bitmap.height / bitmap.width, true)
            var quality = 90
            var bytes: ByteArray
            // Quality steps through 90, 70, 50, 30 and 10 until the bytes fit. After the pass at
            // 10 the loop ends, and that result is returned whatever its size.
            do {
                bytes = ByteArrayOutputStream().also { thumb.compress(Bitmap.CompressFormat.JPEG, quality, it) }.toByteArray()
                quality -= 20
            } while (bytes.size > THUMB_MAX_BYTES && quality > 0)
            bytes
        }.getOrNull()
    }
}
