/*
 * Turns an in-app message action into an Intent that starts the message view activity, passing the
 * content, image URL and view type as string extras.
 */
package com.evdenor.manager;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.evdenor.manager.iam.EvdeNorMessageAction;
import com.evdenor.manager.iam.EvdeNorMessageViewType;
import com.evdenor.manager.iam.ui.EvdeNorMessageViewActivity;

import java.net.URL;

/**
 * Opens in-app message content in EvdeNorMessageViewActivity.
 */
class EvdeNorContentPresenter {
	
	private Context context;
	
	public EvdeNorContentPresenter(Context context) {
		Log.d("evdenor", "CP init");
		this.context = context;
	}
	
	protected void showMessage(EvdeNorMessageAction messageAction) {
		// The action's content is passed on as the window title.
		showMessageView(messageAction.getContent(), messageAction.getUrl(), messageAction.getViewType());
	}
	
	protected void showMessageView(String windowTitle, URL imageUrl, EvdeNorMessageViewType messageViewType) {
		Log.d("evdenor", "CP showMessageView: " + windowTitle + ", " + imageUrl + ", " + messageViewType);
		Intent intent = new Intent(context, EvdeNorMessageViewActivity.class);
		// NEW_TASK lets the stored context start the activity even when it is not an Activity.
		// NO_HISTORY and EXCLUDE_FROM_RECENTS keep the message screen out of the back stack and
		// the recents list.
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		intent.putExtra("content", windowTitle);
		intent.putExtra("url", imageUrl != null ? imageUrl.toString() : null);
		// A null view type throws here because toString is called on it, whereas a null URL is
		// passed as a null extra.
		intent.putExtra("type", messageViewType.toString());
		context.startActivity(intent);
	}

}
