/*
 * Holds one interactive notification button (id, label, action) and converts it to and from a
 * compact JSON string. fromFlatString parses the JSON and needs a non-empty id, but accepts an
 * empty action or label. toFlatString writes the reverse, so a button with an id survives the
 * round trip, except that an empty label is left out of the string.
 */
package com.evdenor.manager;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PIOInteractiveNotificationButton
{
	public String id;

	public String label;

	public String action;

	/**
	 * Returns null for empty input, malformed JSON or an empty id. An empty action or label is
	 * only logged, and the value is stored as read.
	 */
	public static PIOInteractiveNotificationButton fromFlatString (String p_flatString)
	{
		PIOLogger.v ("PIONB gO flatString: " + p_flatString);

		PIOInteractiveNotificationButton notificationButton = null;

		if (TextUtils.isEmpty (p_flatString))
		{
			PIOLogger.v ("PIOINB gO flatString null");
		}
		else
		{
			notificationButton = new PIOInteractiveNotificationButton ();

			try
			{
				final JSONObject jsonObject = new JSONObject (p_flatString);

				final String id = PIOCommonUtils.optString (jsonObject, "id");
				if (TextUtils.isEmpty (id))
				{
					PIOLogger.v ("PIOINB gO id is empty");
					// Drops the object built above, so the caller gets null instead of a button
					// without an id.
					notificationButton = null;
				}
				else
				{
					notificationButton.setId (id);

					final String action = PIOCommonUtils.optString (jsonObject, "action");
					if (TextUtils.isEmpty (action))
					{
						PIOLogger.v ("PIOINB gO action is empty");
					}
					notificationButton.setAction (action);

					final String label = PIOCommonUtils.optString (jsonObject, "label");
					if (TextUtils.isEmpty (label))
					{
						PIOLogger.v ("PIOINB gO label is empty");
					}
					notificationButton.setLabel (label);
				}
			}
			catch (JSONException p_jsonEx)
			{
				PIOLogger.v ("PIOINB gO " + p_jsonEx.getMessage ());
				notificationButton = null;
			}
		}

		return notificationButton;
	}

	/**
	 * Returns null when id is empty or building the JSON fails. The action is always written, but
	 * a null action leaves no key because JSONObject.put with null removes it. An empty label is
	 * omitted.
	 */
	public final String toFlatString ()
	{
		String flatString = null;

		final JSONObject jsonObject = new JSONObject ();

		if (!TextUtils.isEmpty (this.id))
		{
			try
			{
				jsonObject.put ("id", this.id);
				jsonObject.put ("action", this.action);

				if (!TextUtils.isEmpty (this.label))
				{
					jsonObject.put ("label", this.label);
				}

				PIOLogger.v ("PIOINB gF flatString: " + jsonObject);

				flatString = jsonObject.toString ();
			}
			catch (JSONException p_jsonEx)
			{
				PIOLogger.v ("PIOINB gF " + p_jsonEx.getMessage ());
			}
		}

		return flatString;
	}

	public String getAction ()
	{
		return this.action;
	}

	public String getId ()
	{
		return this.id;
	}

	public String getLabel ()
	{
		return this.label;
	}

	public void setAction (String p_action)
	{
		this.action = p_action;
	}

	public void setId (String p_id)
	{
		this.id = p_id;
	}

	public void setLabel (String p_label)
	{
		this.label = p_label;
	}
}
