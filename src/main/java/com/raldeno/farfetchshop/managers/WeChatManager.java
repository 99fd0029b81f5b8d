package com.raldeno.farfetchshop.managers;

import com.raldeno.farfetchshop.RaldenoShopApp;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.utils.events.WebPaymentFinishedEvent;
import com.raldeno.farfetchshop.utils.logging.AppLogger;
import com.raldeno.paymentsapi.models.payments.Payment;
import com.raldeno.sdk.logger.LogLevel;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * Class that represents the manager responsible for managing the communication with the native WeChat App
 */
public class WeChatManager extends BaseManager {
    /**
     * Read when the class is first loaded, so the application context must exist by then.
     */
    private static final String appId = RaldenoShopApp.getContext().getString(R.string.wechat_app_id);

    private static volatile WeChatManager instance = null;

    /**
     * Static and shared. unregister() nulls it, and the next getInstance() builds a new manager
     * with a new api.
     */
    private static IWXAPI api = null;

    private static Payment currentPayment;

    /**
     * A payment result that arrived while nothing listened for it, kept for the next checkout.
     */
    private static WebPaymentFinishedEvent pendingResult;

    protected WeChatManager() {
        super(WeChatManager.class.getSimpleName());
        api = WXAPIFactory.createWXAPI(RaldenoShopApp.getContext(), null);
    }

    public static WeChatManager getInstance() {
        WeChatManager localInstance = instance;
        if (null == localInstance) {
            synchronized (WeChatManager.class) {
                localInstance = instance;
                if (null == localInstance) {
                    instance = localInstance = new WeChatManager();
                }
            }
        }
        return localInstance;
    }

    /**
     * Start a new payment operation in the native WeChat App
     */
    public void sendPayment(Payment payment) {
        // Only this method checks for a missing api. The others call it directly and need a
        // registered manager.
        if(api == null) {
            AppLogger.getInstance().log(LogLevel.WARN, WeChatManager.class.getSimpleName(), "WXAPI instance null.");
            return;
        }

        try {
            // Stored first, so onPaymentConfirmed() and buildPaymentResult() report this payment.
            currentPayment = payment;

            // gets parameters from API to execute native WeChat Payment
            Map<Object, Object> parameters = currentPayment.getConfirmationRedirectUrlPostValues();

            PayReq request = new PayReq();
            request.appId = (String) parameters.get("appid");
            request.partnerId = (String) parameters.get("partnerid");
            request.prepayId = (String) parameters.get("prepayid");
            request.packageValue = (String) parameters.get("package");
            request.nonceStr = (String) parameters.get("noncestr");
            request.timeStamp = (String) parameters.get("timestamp");
            request.sign = (String) parameters.get("sign");

            if (!api.sendReq(request)) {
                onPaymentError();
            }
        } catch(Exception e) {
            AppLogger.getInstance().log(LogLevel.WARN, WeChatManager.class.getSimpleName(), "Wechat api request error." + e);
            onPaymentError();
        }
    }

    /**
     * Check if WeChat is available on device
     *
     * @return is wechat available
     */
    public boolean isWeChatSupported() {
        // minimum WeChat API level required
        return api.getWXAppSupportAPI() >= 570425345 && api.isWXAppInstalled();
    }

    /**
     * Needs to be called before using any method
     */
    public void registerApp() {
        boolean result = api.registerApp(appId);
        // The registration result is only logged. Callers get no failure signal.
        AppLogger.getInstance().log(LogLevel.DEBUG, WeChatManager.class.getSimpleName(), "Registration of WeChat Finished: " + result);
    }

    /**
     * Get API interface
     *
     * @return api to interact
     */
    public IWXAPI getWXAPI() {
        return api;
    }

    /**
     * Mark payment as completed
     */
    public void onPaymentConfirmed() {
        AppLogger.getInstance().log(LogLevel.DEBUG, getClass(), "WeChatManager" + "WeChat PAYMENT CONFIRMED");
        // Needs a prior sendPayment(), because buildPaymentResult() reads currentPayment directly.
        postResult(new WebPaymentFinishedEvent(currentPayment, buildPaymentResult()));
    }

    /**
     * Cleanup this wechat service and unregister the app from WeChat
     */
    public void unregister() {
        api.unregisterApp();
        instance = null;
        api = null;

        AppLogger.getInstance().log(LogLevel.DEBUG, WeChatManager.class.getSimpleName(), "Unregistration of WeChat Finished: ");
    }

    /**
     * Mark payment as failed / canceled
     */
    public void onPaymentError() {
        AppLogger.getInstance().log(LogLevel.DEBUG, getClass(), "WeChatManager" + "WeChat PAYMENT ERROR");
        // Failure and cancel are both posted as a null payment and a null result.
        postResult(new WebPaymentFinishedEvent(null, null));
    }

    public boolean hasPendingRequest() {
        return pendingResult != null;
    }

    /**
     * Posts the kept payment result, if any, now that a checkout is listening.
     */
    public void handlePendingRequest() {
        WebPaymentFinishedEvent result = pendingResult;
        pendingResult = null;
        if (result != null) {
            EventBus.getDefault().post(result);
        }
    }

    private void postResult(WebPaymentFinishedEvent result) {
        if (EventBus.getDefault().hasSubscriberForEvent(WebPaymentFinishedEvent.class)) {
            EventBus.getDefault().post(result);
        } else {
            pendingResult = result;
        }
    }

    private Map<Object, Object> buildPaymentResult() {
        Map<Object, Object> params = new HashMap<>();

        // The result map carries only the transaction id, under the key "ptid".
        params.put("ptid", currentPayment.getTransactionId());
        return params;
    }
}
