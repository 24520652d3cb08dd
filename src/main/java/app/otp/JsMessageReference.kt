/*
 * Parses the page's bridge payload and, when it is valid, hands the request to the coordinator on
 * the UI thread; invalid payloads are dropped silently.
 */
package app.otp

internal class JsMessageReference(
    val coordinator: OtpCoordinator
) : (String?) -> Unit {

    override fun invoke(jsonPayload: String?) {
        WebOtpRequestParser.parse(jsonPayload)?.let { request ->
            coordinator.activity.runOnUiThread(DispatchRunnable(0, coordinator, request))
        }
    }
}
