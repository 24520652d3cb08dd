/*
 * Carries a character URL and a message as two required strings.
 */
package ir.obverio.models

data class ReportSuccessForm(
    val character_url: String,
    val message: String
)
