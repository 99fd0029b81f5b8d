/*
 * Describes a notification category: a name plus an ordered list of buttons, built from a JSON
 * string. fromFlatString reads the orcl_category name and the orcl_btns array, and passes each
 * element to PIOInteractiveNotificationButton.fromFlatString. The buttons list is returned
 * directly by getInteractiveNotificationButtons, so callers share it and can change it.
 */
package com.evdenor.manager;

import android.text.TextUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PIOInteractiveNotificationCategory
{
	public String category;

	/**
	 * CopyOnWriteArrayList lets readers iterate over a snapshot while buttons are being appended.
	 */
	public final CopyOnWriteArrayList<PIOInteractiveNotificationButton> buttons = new CopyOnWriteArrayList<PIOInteractiveNotificationButton> ();

	/**
	 * Builds the category all-or-nothing. It returns null for empty input, malformed JSON, an
	 * empty category, a missing or empty button array, or any button with an empty id.
	 */
	public static PIOInteractiveNotificationCategory fromFlatString (final String p_flatString)
	{
		PIOLogger.v ("PIONC gO flatString: " + p_flatString);

		PIOInteractiveNotificationCategory notificationCategory = null;

		if (TextUtils.isEmpty (p_flatString))
		{
			PIOLogger.v ("PIOINC gO flatString null");
		}
		else
		{
			notificationCategory = new PIOInteractiveNotificationCategory ();

			try
			{
				final JSONObject jsonObject = new JSONObject (p_flatString);

				final String category = PIOCommonUtils.optString (jsonObject, "orcl_category");
				if (TextUtils.isEmpty (category))
				{
					PIOLogger.v ("PIOINC gO category is empty");
					notificationCategory = null;
				}
				else
				{
					notificationCategory.setCategory (category);

					final JSONArray btnArray = jsonObject.optJSONArray ("orcl_btns");
					if ((btnArray != null) && (btnArray.length () > 0))
					{
						for (int index = 0; index < btnArray.length (); index++)
						{
							final JSONObject btnJsonObject = btnArray.optJSONObject (index);
							// Elements that are not JSON objects are skipped silently. For
							// example, ["x", {"id":"a"}] gives one button, and an array made only
							// of non-objects gives a category with no buttons.
							if (btnJsonObject != null)
							{
								final PIOInteractiveNotificationButton btn = PIOInteractiveNotificationButton.fromFlatString (btnJsonObject.toString ());
								if (btn == null)
								{
									PIOLogger.v ("PIOINC gO button is null at " + index);
									notificationCategory = null;
									// Stops at the first invalid button. Buttons added before it
									// are thrown away along with the discarded category.
									break;
								}

								notificationCategory.addInteractiveNotificationButton (btn);
							}
						}
					}
					else
					{
						PIOLogger.v ("PIOINC gO buttons array is empty");
						notificationCategory = null;
					}
				}
			}
			catch (JSONException p_jsonEx)
			{
				PIOLogger.v ("PIOINC gO " + p_jsonEx.getMessage ());
				notificationCategory = null;
			}
		}

		return notificationCategory;
	}

	public void addInteractiveNotificationButton (PIOInteractiveNotificationButton p_btn)
	{
		if (p_btn != null)
		{
			this.buttons.add (p_btn);
		}
	}

	public String getCategory ()
	{
		return this.category;
	}

	public List<PIOInteractiveNotificationButton> getInteractiveNotificationButtons ()
	{
		return this.buttons;
	}

	public void setCategory (String p_category)
	{
		this.category = p_category;
	}
}
