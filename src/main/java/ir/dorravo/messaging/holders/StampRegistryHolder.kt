/*
 * Wraps a single StampRegistry in a holder exposed as a read-only property.
 */
package ir.dorravo.messaging.holders

import ir.dorravo.internal.messaging.stamp.StampRegistry

internal class StampRegistryHolder(val stampRegistry: StampRegistry)
