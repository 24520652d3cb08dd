/*
 * Wraps a single MessageCourier in a holder exposed as a read-only property.
 */
package ir.dorravo.messaging.holders

import ir.dorravo.internal.messaging.message.MessageCourier

internal class MessageCourierHolder(val messageCourier: MessageCourier)
