/*
 * Points at a message either through a StoredMessage object or through its id string.
 */
package ir.dorravo.messaging.pending

import ir.dorravo.internal.messaging.message.StoredMessage

internal sealed class MessageReference {
    class StoredReference(val storedMessage: StoredMessage) : MessageReference()
    class IdReference(val messageId: String) : MessageReference()
}
