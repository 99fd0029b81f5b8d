package actions

import com.raldeno.auth.FFAuthentication
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.data.repositories.user.UserRepository
import com.raldeno.farfetchshop.events.SignInEvent
import de.greenrobot.event.EventBus
import io.reactivex.rxjava3.functions.Action

/**
 * Completion steps of the sign-out flow, picked by [step]: 1 forgets the last sign-in time once
 * signed out, 2 announces the sign-out once the guest's data is loaded.
 */
class CompletableAction(private val step: Int) : Action {
    override fun run() {
        when (step) {
            1 -> {
                DIFactory.getInstance(UserRepository::class.java).removeLoginTimestamp()
                FFAuthentication.getInstance()?.lastLocalAuthTime = 0L
            }
            2 -> EventBus.getDefault().post(SignInEvent(false, true))
        }
    }
}
