package ir.obverio.models

/**
 * Holds three required strings: main and next mobile logos and a redirect URL.
 */
data class LogoMotion(
    val main_logo_mobile: String,
    val next_logo_mobile: String,
    val redirect_url: String,
)
