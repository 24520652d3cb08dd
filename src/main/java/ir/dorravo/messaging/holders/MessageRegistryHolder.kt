/*
 * Wraps a single MessageRegistry in a holder exposed as a read-only property.
 */
package ir.dorravo.messaging.holders

import ir.dorravo.internal.messaging.message.MessageRegistry

internal class MessageRegistryHolder(val messageRegistry: MessageRegistry)
