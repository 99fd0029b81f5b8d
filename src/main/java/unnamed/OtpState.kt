package unnamed

/** State of a one-time password input: complete with its code, or not yet complete. */
sealed class OtpState {
    data class OtpValid(val otp: String) : OtpState()

    object OtpInvalid : OtpState()
}
