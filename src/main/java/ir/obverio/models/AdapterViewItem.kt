/*
 * Pairs an integer resource id with a nullable payload of any type, both mutable.
 */
package ir.obverio.models

data class AdapterViewItem(
    var resourceId: Int,
    var data: Any?
)
