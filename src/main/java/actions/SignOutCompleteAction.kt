package actions

import com.raldeno.core.utils.fragments.FragOperation
import com.raldeno.farfetchshop.fragments.me.PersonalDetailsFragment
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.functions.Action

/** Completion step [step] of the personal details sign-out: 9 closes the screen on the main thread. */
class SignOutCompleteAction(
    private val fragment: PersonalDetailsFragment,
    private val step: Int
) : Action {
    override fun run() {
        if (step != 9) return
        AndroidSchedulers.mainThread().scheduleDirect {
            if (fragment.isAdded) fragment.executeFragOperation(FragOperation(FragOperation.OP.POP_LAST))
        }
    }
}
