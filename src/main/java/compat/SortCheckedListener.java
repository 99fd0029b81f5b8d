package compat;

import android.app.ActivityManager;
import android.content.ComponentName;

/**
 * Reads task info fields added in newer API levels.
 */
public final class SortCheckedListener {
    private SortCheckedListener() {
    }

    public static ComponentName getBaseActivity(ActivityManager.RecentTaskInfo taskInfo) {
        return taskInfo.baseActivity;
    }
}
