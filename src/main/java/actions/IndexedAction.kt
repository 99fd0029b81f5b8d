package actions

import com.raldeno.farfetchshop.notifications.FFNotificationsManager
import io.reactivex.rxjava3.functions.Action

/** Runs the step numbered [index]: 3 marks the push notification's action as finished. */
class IndexedAction(private val index: Int) : Action {
    override fun run() {
        if (index == 3) FFNotificationsManager.getInstance().notifyNotificationActionFinished()
    }
}
