package com.evdenor.manager;

/**
 * Delivers form-link content responses to a single completion listener, which may be null.
 */
class PIOFormLinkContentRequestManager extends PIORequestManager {
    public PIOInAppMessageManager completionListener;

    public PIOFormLinkContentRequestManager() {
    }

    @Override
    public final void onConnectivityChanged(boolean z) {
    }

    @Override
    public final void onResponse(PIOInternalResponse response) {
        PIOLogger.d("PIOFCRM oR FormLink response ::" + response.body);
        String message = response.message;
        int statusCode = response.statusCode;
        if (statusCode == 200 || statusCode == 202) {
            PIOLogger.d("PIOIAMReqM oS IAM Received Successfully");
            notifyListener(response.body, message, true);
            return;
        }
        PIOLogger.v("PIOIAMReqM oF " + response.body);
        // On failure the body is not passed on; the listener gets only the message.
        notifyListener((String) null, message, false);
    }

    /**
     * Wraps the body in a new response whose other fields are left unset. When no listener is set,
     * the result is dropped.
     */
    public final void notifyListener(String str, String str2, boolean z) {
        PIOFormLinkCompletionListener pIOFormLinkCompletionListener = this.completionListener;
        if (pIOFormLinkCompletionListener != null) {
            PIOInternalResponse pIOInternalResponse = new PIOInternalResponse();
            pIOInternalResponse.body = str;
            if (z) {
                pIOFormLinkCompletionListener.onSuccess(pIOInternalResponse, str2);
            } else {
                pIOFormLinkCompletionListener.onFailure(pIOInternalResponse, str2);
            }
        }
    }
}
