package ir.obverio.models

/** The answer of the app-version check: whether an update is offered or required. */
data class UpdateStatus(
    val update_available: Boolean = false,
    val force_update: Boolean = false
)
