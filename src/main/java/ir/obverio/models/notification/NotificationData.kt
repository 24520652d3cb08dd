package ir.obverio.models.notification

/**
 * this just includes the type of notification and its info
 */
data class NotificationData(val type: String?, val moreInfoUrl: String?, val title: String?, val notificationId: String?) {
    /**
     * Values are inserted unescaped, so a quote in any field breaks the JSON; null fields become
     * the text "null" inside quotes.
     */
    override fun toString(): String {
        return "{\"type\": \"$type\", \"link\": \"$moreInfoUrl\", \"title\": \"$title\", \"notif_id\": " +
            "\"$notificationId\"}"
    }
}
