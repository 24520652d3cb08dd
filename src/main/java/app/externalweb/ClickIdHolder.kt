/*
 * Holds one optional click id as a mutable field, with no locking of its own.
 */
package app.externalweb

class ClickIdHolder {
    var clickId: String? = null
}
