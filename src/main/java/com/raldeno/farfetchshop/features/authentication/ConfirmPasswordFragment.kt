/*
 * Asks the user for their current password before saving profile changes whose name, email and
 * date of birth arrive as navigation arguments. The confirm button is enabled only while the
 * password field has text. A click runs only when the OTP update flag is on. It shows the loading
 * state, checks the password, and only after that succeeds sends the details update, then moves to
 * the success screen. Both subscriptions are passed to addDisposable, and every exit path turns
 * the loading state off.
 */
package com.raldeno.farfetchshop.features.authentication

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.raldeno.branding.widgets.edittext.FFbInputTextLayout
import com.raldeno.domainmodels.user.User
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.core.FFParentFragment
import io.reactivex.rxjava3.core.CompletableObserver
import io.reactivex.rxjava3.core.SingleObserver
import io.reactivex.rxjava3.disposables.Disposable
import java.util.Date

class ConfirmPasswordFragment :
    FFParentFragment<ConfirmPasswordPresenter>() {

    override fun getResourceLayout() = R.layout.fragment_confirm_password

    /**
     * Holds userName, userEmail and dateOfBirth; dateOfBirth is a string that is either empty or a
     * whole number of milliseconds.
     */
    private val args: ConfirmPasswordFragmentArgs by navArgs()

    private lateinit var confirmButton: Button
    private lateinit var currentPassword: FFbInputTextLayout

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        confirmButton = requireView().findViewById(R.id.confirm_cta)
        currentPassword = requireView().findViewById(R.id.current_password)
        // Sets the starting state from text already in the field, because the watcher below reacts
        // only to later edits.
        confirmButton.isEnabled = currentPassword.text.isNotEmpty()
        confirmButton.setOnClickListener(ConfirmButtonListener())
        // Submits the password from the keyboard action
        currentPassword.setOnEditorActionListener { _, _, _ -> confirmButton.performClick() }
        currentPassword.addOnTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            // Any edit clears the description, valid image and error left by an earlier failed
            // attempt. Clearing the field disables the button again.
            override fun afterTextChanged(s: Editable) {
                confirmButton.isEnabled = s.toString().isNotEmpty()
                currentPassword.setDescriptionText("")
                currentPassword.hideValidImage()
                currentPassword.setError("")
            }
        })
    }

    /**
     * An inner class, so it can reach the field, the navigation arguments and dataSource of the
     * enclosing fragment.
     */
    private inner class ConfirmButtonListener : View.OnClickListener {
        override fun onClick(v: View?) {
            // The flag is read on every click, so a change takes effect on the next press. While
            // it is off, the click shows nothing and calls nothing.
            val isOtpUpdateServiceEnabled = dataSource.isOtpUpdateUserDetailsEnabled()

            if (isOtpUpdateServiceEnabled) {
                // show loading
                showMainLoading(true)
                // The field text is sent exactly as typed, without trimming.
                dataSource.authenticateUserByPassword(currentPassword.text)
                    .subscribe(object : CompletableObserver {
                        override fun onSubscribe(d: Disposable) {
                            addDisposable(d)
                        }

                        override fun onError(e: Throwable) {
                            // stop loading
                            showMainLoading(false)
                            // Every error from the check, whatever its cause, shows the same
                            // incorrect email or password message.
                            currentPassword.setError(getString(R.string.incorrect_email_password))
                        }

                        // Details are sent only after the password check completes. A failed check
                        // hides the loading state and shows the error on the field.
                        override fun onComplete() {
                            // An empty dateOfBirth becomes null. Otherwise it is read as epoch
                            // milliseconds, so "86400000" gives a date one day after the epoch. A
                            // value that is not a whole number makes toLong throw.
                            dataSource.updateUserDetails(
                                name = args.userName,
                                email = args.userEmail,
                                dateOfBirth = if (args.dateOfBirth.isEmpty()) null else Date(
                                    args.dateOfBirth.toLong()
                                )
                            )
                                .subscribe(object : SingleObserver<User> {
                                    override fun onSubscribe(d: Disposable) {
                                        addDisposable(d)
                                    }

                                    // The returned user is not used; success only ends loading and
                                    // navigates.
                                    override fun onSuccess(user: User) {
                                        // stop loading
                                        showMainLoading(false)
                                        findNavController().navigate(
                                            ConfirmPasswordFragmentDirections.actionConfirmPasswordFragmentToAuthenticationSuccessFragment()
                                        )
                                    }

                                    // A failed update only hides the loading state, so the user
                                    // stays on this screen with no message.
                                    override fun onError(e: Throwable) {
                                        // stop loading
                                        showMainLoading(false)
                                    }
                                })
                        }
                    })
            }
        }
    }
}
