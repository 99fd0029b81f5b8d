/*
 * Component model with a title and a message, each with a getter and setter. Its toString also
 * prints the custom type inherited from ComponentDTO.
 */
package com.raldeno.contentapi.models.bwcontents;

public class TermsAndConditionsDTO extends ComponentDTO {

	private String mMessage;
	private String mTitle;

	public String getMessage() {
		return mMessage;
	}

	public String getTitle() {
		return mTitle;
	}

	public void setMessage(String message) {
		mMessage = message;
	}

	public void setTitle(String title) {
		mTitle = title;
	}

	@Override
	public String toString() {
		return "TermsAndConditions{" +
				"mTitle='" + mTitle + '\'' +
				", mMessage='" + mMessage + '\'' +
				", mCustomType='" + getCustomType() + '\'' +
				'}';
	}

}
