package app.modifierlocal

import app.localmap.LocalValueMap
import app.nodeorder.TreeNode

/**
 * A node exposing the modifier local values it provides.
 */
interface LocalConsumer : TreeNode {
    /**
     * Checked during traversal; a key found here stops descent down that branch.
     */
    val providerValues: LocalValueMap
}
