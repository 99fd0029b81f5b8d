/*
 * Turns a finished in-app message request into a listener callback. onResponse clears the pending
 * flag and sorts the status code, then notifyListener copies the body and request id into a new
 * PIOInternalResponse and hands it to onSuccess or onFailure.
 */
package com.evdenor.manager;

import javax.net.ssl.HttpsURLConnection;

class PIOInAppMessageRequestManager extends PIORequestManager
{
	public boolean pending;

	public PIOInAppMessageManager listener;

	public PIOInAppMessageRequestManager ()
	{
	}

	@Override
	public final void onConnectivityChanged (boolean p_connected)
	{
	}

	@Override
	public final void onResponse (PIOInternalResponse p_intResponse)
	{
		this.pending = false;

		final int statusCode = p_intResponse.statusCode;

		// Only 200 and 202 count as success. Any other code, such as 404, takes the failure path
		// with a null body, and the error body is only logged.
		if (statusCode == HttpsURLConnection.HTTP_OK || statusCode == HttpsURLConnection.HTTP_ACCEPTED)
		{
			PIOLogger.d("PIOIAMReqM oS IAM Received Successfully");
			this.notifyListener(p_intResponse.body, p_intResponse.requestId, true);
		}
		else
		{
			PIOLogger.v("PIOIAMReqM oF " + p_intResponse.body);
			this.notifyListener(null, p_intResponse.requestId, false);
		}
	}

	/**
	 * Does nothing when no listener is set. The second argument becomes the new response's
	 * requestId.
	 */
	public final void notifyListener (String p_responseStr, String p_reqBody, boolean p_isSuccess)
	{
		if (this.listener != null)
		{
			final PIOInternalResponse response = new PIOInternalResponse();
			response.body = p_responseStr;
			response.requestId = p_reqBody;

			if (p_isSuccess)
			{
				this.listener.onSuccess(response);
			}
			else
			{
				this.listener.onFailure(response);
			}
		}
	}
}
