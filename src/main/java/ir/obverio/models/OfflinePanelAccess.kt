/*
 * Pairs an id with a name for one panel access entry.
 */
package ir.obverio.models

data class OfflinePanelAccess(val id: String, val name: String)
