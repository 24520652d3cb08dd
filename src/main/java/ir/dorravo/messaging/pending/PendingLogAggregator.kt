package ir.dorravo.messaging.pending

import ir.dorravo.internal.log.MetrixLogger
import ir.dorravo.internal.messaging.message.Message
import ir.dorravo.internal.messaging.message.MessageStore

/**
 * Builds the aggregated log about messages that are ignored because too many messages of their type are
 * already pending.
 */
internal class PendingLogAggregator(
    private val message: Message,
    private val messageStore: MessageStore,
) : (MetrixLogger.AggregatedLogItem) -> Unit {
    /**
     * The count is the number of log entries merged into this item, so one aggregated line can
     * stand for many ignored messages.
     */
    override fun invoke(item: MetrixLogger.AggregatedLogItem) {
        item.message("Ignoring ${item.logs.size} messages with type ${message.type}, too many messages of this type are already pending")
        // Pending count is read at log time, not when the first message was ignored; it is null if
        // the type has no entry.
        item.withData("Pending Count", messageStore.pendingCounts[message.type])
    }
}
