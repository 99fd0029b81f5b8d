/*
 * Runs one call site's work when a Completable is subscribed, ending it with completion or an
 * error.
 */
package emitters

import com.raldeno.data.utils.Constants
import com.raldeno.domain.usecase.SetAppDepartmentUseCase
import io.reactivex.rxjava3.core.CompletableEmitter
import io.reactivex.rxjava3.core.CompletableOnSubscribe

/** Body of the call site [code] (2: stores [department] as the app's department through [useCase]). */
class NewSessionEmitter(
    private val code: Int,
    private val department: Constants.Department,
    private val useCase: SetAppDepartmentUseCase
) : CompletableOnSubscribe {
    override fun subscribe(emitter: CompletableEmitter) {
        try {
            when (code) {
                // Converts the department enum to its id through the configuration repository and
                // stores that id in the settings repository.
                2 -> useCase.settingsRepository.applicationDepartment =
                    useCase.configurationRepository.departmentEnumToDepartmentId(department)
                else -> error("Unknown call site $code")
            }
            // Reached only when the work did not throw; an unknown code throws from error() and
            // goes to the catch.
            emitter.onComplete()
        } catch (e: Exception) {
            // tryOnError drops the error instead of sending it to RxJava's global handler when the
            // subscriber is already disposed.
            emitter.tryOnError(e)
        }
    }
}
