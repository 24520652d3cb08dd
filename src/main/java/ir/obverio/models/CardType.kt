/*
 * Each of the two constants carries its own lowercase string value.
 */
package ir.obverio.models

enum class CardType(val value: String) {
    OFFLINE("offline"),
    ONLINE("online"),
}
