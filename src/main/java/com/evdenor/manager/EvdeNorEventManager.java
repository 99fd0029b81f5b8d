/*
 * Keeps a process-wide list of event listeners and forwards each tracked event name, with its
 * context, to every listener in the order they were registered.
 */
package com.evdenor.manager;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

enum EvdeNorEventManager {
	
	INSTANCE;
	
	public interface EvdeNorEventListener {
		public void onEvent(Context context, String eventName);
	}
	
	/**
	 * Created on the first registration, so until then trackEvent does nothing. Duplicates are not
	 * filtered, so a listener added twice is called twice.
	 */
	private List<EvdeNorEventListener> listeners;
	
	public void trackEvent(Context context, String eventName) {
		Log.d("evdenor", "EM trackEvent");
        if (listeners != null) {
        	Log.d("evdenor", "mCallbackList not null");
            for (EvdeNorEventListener l : listeners) {
            	l.onEvent(context, eventName);
            }
        }
	}
	
	public void registerListener(EvdeNorEventListener listener) {
		Log.d("evdenor", "EM registerEvdeNorEventListener");
		if (listeners == null) {
			listeners = new ArrayList<EvdeNorEventListener>();
		}
		listeners.add(listener);
	}
	
	
}
