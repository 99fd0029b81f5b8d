/*
 * Handles a link from an in-app message. Custom-scheme links and ordinary web links are either
 * reported to the registered hyperlink listeners or opened directly with an ACTION_VIEW intent,
 * depending on the persisted "executeRsysWebUrl" flag. Links whose path is /pub/pacc or /pub/pcc
 * are first resolved by a GET through the link request manager. This handler registers itself as
 * that manager's listener and removes itself again in onSuccess or onFailure. The original URL,
 * the resolved deep link and web link, and the error reason are kept in fields that
 * notifyListeners reads, so they hold the values of the latest request.
 */
package com.evdenor.manager;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class PIORsysHyperlinkHandler implements PIOCompletionListener {

    public static PIORsysHyperlinkHandler instance;
    public EvdeNorPersistenceManager persistenceManager;

    public String webLinkUrl;
    public String deeplinkUrl;
    public String errorReason;
    public String webUrl;

    public CopyOnWriteArrayList listeners;

    public Context context;

    public void fetchDeeplinkUrlForWebUrl(String pUrl) {
        if (TextUtils.isEmpty(pUrl)) {
            PIOLogger.v("PIORHH fDFWU Url is empty");
        } else {
            // Stored before branching because every listener callback reports it as the original
            // URL.
            webUrl = pUrl;
            boolean sInAppNonResponsysResult = false;

            Uri sUri = Uri.parse(pUrl);
            if (sUri != null) {
                String sScheme = sUri.getScheme();

                PIOLogger.v("PIORHH iCU uri: " + sUri + ", scheme: " + sScheme);
                // Scheme comparison ignores case. A URL with no scheme skips this branch.
                if (!TextUtils.isEmpty(sScheme)
                        && (!"http".equalsIgnoreCase(sScheme))
                        && (!"https".equalsIgnoreCase(sScheme))) {
                    sInAppNonResponsysResult = true;
                    PIOLogger.v("PIORHH fDUFW custom uri: " + pUrl);
                    if (isWebUrlExecutionEnabled()) {
                        notifyListeners(true);
                    } else {
                        openUrl(pUrl);
                    }
                }
            }
            if (!sInAppNonResponsysResult) {
                PIOLogger.v("PIORHH fDUFW non-custom uri: " + pUrl);
                // Responsys pub-web urls are resolved by their path
                Uri sWebUri = Uri.parse(pUrl);
                PIOLogger.v("PIORHH iPWU url: " + pUrl);
                if (sWebUri != null) {
                    String sPath = sWebUri.getPath();
                    PIOLogger.v("PIORHH iPWU url path: " + sPath);
                    // The path must equal one of the two values, ignoring case, so a trailing
                    // slash such as "/pub/pcc/" does not match.
                    if (!TextUtils.isEmpty(sPath)
                            && ("/pub/pacc".equalsIgnoreCase(sPath) || "/pub/pcc".equalsIgnoreCase(sPath))) {
                        sInAppNonResponsysResult = true;
                        PIOLogger.v("PIORHH fDFWU Resolving pub-web url: " + pUrl);
                        // The handler is registered before the request is sent so the response
                        // reaches onSuccess or onFailure. The contains check avoids duplicate
                        // callbacks.
                        PIORsysLinkRequestManager requestManager = PIORsysLinkRequestManager.getInstance(context);
                        if (requestManager != null) {
                            if (requestManager.listeners == null) {
                                requestManager.listeners = new CopyOnWriteArrayList();
                            }
                            if (!requestManager.listeners.contains(this)) {
                                requestManager.listeners.add(this);
                            }
                        }
                        PIORsysLinkRequestManager.getInstance(context)
                                .sendPubWebRequest(pUrl);
                    }
                }
            }
            // Reached only when neither the custom-scheme branch nor the pub-web branch took the
            // URL.
            if (!sInAppNonResponsysResult) {
                PIOLogger.v("PIORHH fDFWU " + pUrl + " is not a Responsys pub-web Url");
                if (isWebUrlExecutionEnabled()) {
                    notifyListeners(false);
                } else {
                    openUrl(pUrl);
                }
            }
        }
    }

    /**
     * Keeps the context from the first call, which openUrl and the persistence manager both use.
     */
    public static PIORsysHyperlinkHandler getInstance(Context pContext) {
        if (instance == null) {
            instance = new PIORsysHyperlinkHandler();
            instance.context = pContext;

            instance.persistenceManager = new EvdeNorPersistenceManager(pContext);

            if (instance.listeners == null) {
                instance.listeners = new CopyOnWriteArrayList();
            }
        }
        return instance;
    }

    /**
     * When true, registered listeners receive the outcome and decide what to do. When false, the
     * handler opens the URL itself.
     */
    public final boolean isWebUrlExecutionEnabled() {
        return persistenceManager.getBoolean("executeRsysWebUrl");
    }

    /**
     * On success listeners get the original URL, deep link and web link. On failure they get the
     * original URL and errorReason. Every entry is cast to PIORsysIAMHyperlinkListener.
     */
    public final void notifyListeners(boolean pSuccess) {
        PIOLogger.v("PIORHH nL success: " + pSuccess);
        CopyOnWriteArrayList sListeners = listeners;
        if (sListeners == null) {
            PIOLogger.v("PIORHH nL call init first");
        } else {
            PIOLogger.v("PIORHH nL listener count: " + sListeners.size());
            Iterator sIterator = sListeners.iterator();
            while (sIterator.hasNext()) {
                PIORsysIAMHyperlinkListener sListener = (PIORsysIAMHyperlinkListener) sIterator
                        .next();
                PIOLogger.v("PIORHH nL listener: " + sListener);
                if (pSuccess) {
                    sListener.onSuccess(webUrl, deeplinkUrl, webLinkUrl);
                } else {
                    sListener.onFailure(webUrl, errorReason);
                }
            }
        }
    }

    /**
     * A listener that is already registered is not added again, so it receives each outcome once.
     */
    public final void registerListener(PIORsysIAMHyperlinkListener pListener) {
        CopyOnWriteArrayList sListeners = listeners;
        if (sListeners != null) {
            if (!sListeners.contains(pListener)) {
                sListeners.add(pListener);
            } else {
                PIOLogger.v("PIORHH rIAMHL " + pListener + " is already registered");
            }
        } else {
            PIOLogger.v("PIORHH rIAMHL listener not added");
        }
    }

    @Override
    @PIOGenerated
    public void onSuccess(String pData) {
        // Removing itself first makes the registration last for a single response. The
        // copy-on-write list allows this even while the request manager is iterating it.
        CopyOnWriteArrayList sListeners = PIORsysLinkRequestManager.getInstance(context).listeners;
        if (sListeners != null) {
            sListeners.remove(this);
        }
        // With the flag off, an empty response only sets errorReason: nothing is opened and no
        // listener is told.
        if (TextUtils.isEmpty(pData)) {
            PIOLogger.v("PIORHH oS empty response received");
            errorReason = "Empty Response Payload";
            if (isWebUrlExecutionEnabled()) {
                notifyListeners(false);
                return;
            }
        } else {
            try {
                JSONObject sPayload = new JSONObject(pData);
                deeplinkUrl = PIOCommonUtils.optString(sPayload, "mobileDeepLinkUrl");
                webLinkUrl = PIOCommonUtils.optString(sPayload, "webLinkUrl");
                PIOLogger.v(
                        "PIORHH oS Deeplink: " + deeplinkUrl + ", Weblink: " + webLinkUrl);

                if (isWebUrlExecutionEnabled()) {
                    notifyListeners(true);
                } else {
                    // When opening directly, the deep link is preferred over the web link. If both
                    // are empty, nothing is opened.
                    if (!TextUtils.isEmpty(deeplinkUrl)) {
                        openUrl(deeplinkUrl);
                    } else if (!TextUtils.isEmpty(webLinkUrl)) {
                        openUrl(webLinkUrl);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                errorReason = e.getMessage();
                // With the flag off, a JSON parse error is only logged and recorded in
                // errorReason.
                if (isWebUrlExecutionEnabled()) {
                    notifyListeners(false);
                }
            }
        }
    }

    @Override
    @PIOGenerated
    public void onFailure(String pData) {
        PIOLogger.v("PIORHH oF reason: " + pData);
        CopyOnWriteArrayList sListeners = PIORsysLinkRequestManager.getInstance(context).listeners;
        if (sListeners != null) {
            sListeners.remove(this);
        }
        errorReason = pData;
        if (isWebUrlExecutionEnabled()) {
            notifyListeners(false);
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets the stored context start an activity even when it is not itself
     * an Activity. If no installed app can handle the URI, the ActivityNotFoundException is caught
     * and logged.
     */
    @PIOGenerated
    public void openUrl(String pUrl) {
        Intent sIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(pUrl));
        sIntent.setFlags(
                Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        sIntent.addFlags(Intent.FLAG_ACTIVITY_RETAIN_IN_RECENTS);
        try {
            context.startActivity(sIntent);
        } catch (ActivityNotFoundException e) {
            PIOLogger.v("Incorrect Custom URI link: " + pUrl);
            PIOLogger.v("PIORHH oU No application found to handle " + pUrl + e.getMessage());
        }
    }
}
