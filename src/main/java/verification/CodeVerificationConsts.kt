/*
 * Finds the first run of 4 to 6 digits in a message. The lookarounds reject digits inside a longer
 * number, so "code 1234567" yields null, and a null message also yields null.
 */
package verification

/**
 * The verification code in an SMS: the first run of 4 to 6 digits.
 */
object CodeVerificationConsts {

    class VerificationCode(val code: String)

    private val CODE = Regex("(?<!\\d)\\d{4,6}(?!\\d)")

    @JvmStatic
    fun getVerificationCode(message: String?): VerificationCode? =
        message?.let { CODE.find(it) }?.let { VerificationCode(it.value) }
}
