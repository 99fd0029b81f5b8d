/*
 * Builds the endpoint URL for a request type from a config's protocol, hosts, account token and
 * app id. It returns null when the type, the config or the app id is missing. The single enum
 * constant holds no state, so calls share no data.
 */
package com.evdenor.manager;

import android.text.TextUtils;
import android.util.Log;

import com.evdenor.manager.utils.EvdeNorHttpRequestType;

/**
 * Single instance that assembles EvdeNor endpoint URLs from a config.
 */
public enum EvdeNorConfigurationManager {
	
	INSTANCE;
	
	public String buildApiUrl(EvdeNorHttpRequestType requestType, EvdeNorConfig config) {
		
		String result = null;
		
		if (requestType != null && config != null) {
			
			StringBuilder urlBuilder = new StringBuilder();
			
			// Any protocol value other than PROTOCOL_HTTP falls back to https.
			if (config.getProtocol() == EvdeNorConfig.PROTOCOL_HTTP) {
				urlBuilder.append("http://" );
			} else {
				urlBuilder.append("https://");
			}
			
			// The engagement host is used only for engagement requests, and only when it is set;
			// every other case uses the API host.
			if (!TextUtils.isEmpty(config.getEngagementHost()) && requestType.equals(EvdeNorHttpRequestType.TYPE_ENGAGEMENT)) {
				
				urlBuilder.append(config.getEngagementHost());
				
			} else {
				
				urlBuilder.append(config.getApiHost());
				
			}

			String accountToken = config.getAccountToken();
		
			if (!TextUtils.isEmpty(accountToken)) {
				urlBuilder.append("/v2/");
				urlBuilder.append(accountToken);
			}
		
			switch (requestType) {
			case TYPE_REGISTER:
				urlBuilder.append("/r/");
				break;
				
			case TYPE_UNREGISTER:
				urlBuilder.append("/d/");
				break;
				
			case TYPE_ENGAGEMENT:
				urlBuilder.append("/e/");
				break;
				
			case TYPE_MESSAGE_CENTER:
				urlBuilder.append("/i/");
				break;
				
			default:
				break;
			}
		
			String appId = config.getAppId();
		
			if (!TextUtils.isEmpty(appId)) {
				urlBuilder.append(appId);
				Log.d("evdenor", "API URL: " + urlBuilder.toString());
				result = urlBuilder.toString();
			}
		}

		return result;
		
	}
}
