/*
 * Callbacks for click, checkbox and privacy-item events, each empty so subclasses override only
 * those they need.
 */
package com.unicom.xiaowo.account.shield;

import android.content.Context;

public abstract class CustomInterface {

    public void onClick(Context context) {
    }

    public void onCheckStateChange(boolean checked) {
    }

    public void onClickPrivacyItem(Context context, String privacyName, String privacyUrl) {
    }
}
