/*
 * Picks the most likely one-time code out of an SMS text, plus the domain from an origin-bound
 * line. Every alphanumeric token of 4 to 10 characters that contains a digit is a candidate. Each
 * candidate is scored by nearby keywords, by its length and by whether it is all digits, and the
 * top score wins.
 */
package app.otp

import java.util.Locale

object OtpParser {
    @JvmField
    val otpPattern = Regex("\\b(?=[A-Za-z0-9]{4,10}\\b)(?=[A-Za-z0-9]*\\d)[A-Za-z0-9]+\\b")

    private val hintRegex = Regex("(otp|code|pin|verify|verification|password)", RegexOption.IGNORE_CASE)
    private val domainRegex = Regex("(?:^|\\s)@([A-Za-z0-9.-]+)(?=\\s+#)", RegexOption.IGNORE_CASE)

    @JvmStatic
    fun parse(input: String?): ParsedOtp? {
        if (input.isNullOrBlank()) return null
        val matches = otpPattern.findAll(input).toList()
        if (matches.isEmpty()) return null
        // Highest score wins; on equal scores the earliest match is kept
        val best = matches.maxWithOrNull { a, b ->
            val scoreA = scoreCandidate(input, a)
            val scoreB = scoreCandidate(input, b)

            if (scoreA == scoreB) {
                // The comparison is reversed so that the earlier start ranks higher and
                // maxWithOrNull keeps it.
                b.range.first.compareTo(a.range.first)
            } else {
                scoreA.compareTo(scoreB)
            }
        } ?: return null

        val code = best.value
        val domain = domainRegex.findAll(input)
            .lastOrNull()
            ?.groupValues
            ?.getOrNull(1)
            ?.trim()
            ?.trim('.')
            ?.lowercase(Locale.ROOT)

        return ParsedOtp(code, domain)
    }

    private fun scoreCandidate(input: String, match: MatchResult): Int {
        val code = match.value
        // Looks back over at most 24 characters before the token. For "Your code is 482913" the
        // score is 100 for the hint, plus 40 for length 6, plus 10 for all digits, giving 150.
        val contextStart = (match.range.first - 24).coerceAtLeast(0)
        val contextEnd = match.range.first
        val context = input.substring(contextStart, contextEnd)
        var score = 0

        if (hintRegex.containsMatchIn(context)) score += 100
        score += when (code.length) {
            4, 5, 6, 7, 8 -> 40
            9, 10 -> 20
            else -> 0
        }
        if (code.all { it.isDigit() }) score += 10

        return score
    }

    data class ParsedOtp(
        val code: String,
        val domain: String?
    )
}
