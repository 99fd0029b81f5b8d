package callbacks;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.raldeno.core.OnResultCallback;
import com.raldeno.core.activities.FFActivity;

/** Hands the result of an activity launched by the FFActivity to its pending callback: RESULT_OK as success, anything else as error. */
public final class ActivityResultReceiver implements ActivityResultCallback<ActivityResult> {
    private final FFActivity activity;
    private final int kind;

    public ActivityResultReceiver(FFActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        OnResultCallback callback = activity.mOnResultCallback;
        if (callback == null) {
            return;
        }
        if (result.getResultCode() == Activity.RESULT_OK) {
            callback.onSuccess(result.getData());
        } else {
            callback.onError(result.getData());
        }
    }
}
