/*
 * Fetches form link content and hands the result to the in-app message manager held in
 * completionListener. A 200 or 202 response is passed on as success with its body, and any other
 * status as failure with a null body. The response message goes along in both cases.
 */
package com.evdenor.manager;

class PIOFormLinkContentRequestManager extends PIORequestManager {
    public PIOInAppMessageManager completionListener;

    public PIOFormLinkContentRequestManager() {
    }

    @Override
    public final void onConnectivityChanged(boolean pHasConnectivity) {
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
        notifyListener(null, message, false);
    }

    /**
     * Builds a new response that carries only the body, so the status code and other fields are
     * not passed on; nothing happens when no listener is set.
     */
    public final void notifyListener(String body, String message, boolean isSuccess) {
        PIOFormLinkCompletionListener listener = this.completionListener;
        if (listener != null) {
            PIOInternalResponse response = new PIOInternalResponse();
            response.body = body;
            if (isSuccess) {
                listener.onSuccess(response, message);
            } else {
                listener.onFailure(response, message);
            }
        }
    }
}
