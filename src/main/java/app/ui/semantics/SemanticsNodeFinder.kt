/*
 * Finds the first SemanticsCarrierNode in a layout node's modifier chain and wraps its node in a
 * new SemanticsNode with a fresh SemanticsNodeCollector. Kind bit 8 in kindSet marks a node to
 * inspect. The same bit in aggregateChildKindSet shows whether any node further along carries it,
 * so the walk can skip ahead or stop early. Delegates are searched with a GrowableArray stack that
 * is created only when needed.
 */
package app.ui.semantics

import androidx.compose.ui.node.e_2
import app.collection.GrowableArray
import app.nodeorder.DelegateHolderNode
import app.nodeorder.NodeStack
import app.nodeorder.SemanticsCarrierNode
import app.ui.UiModifier

class SemanticsNodeFinder(val layoutNode: e_2) {

    fun findSemanticsNode(): SemanticsNode {
        val head: UiModifier.Node = layoutNode.B.e
        var found: UiModifier.Node? = null
        // Finds the first SemanticsCarrierNode in the chain, also looking through delegates.
        if ((head.aggregateChildKindSet and 8) != 0) {
            var node: UiModifier.Node? = head
            search@ while (node != null) {
                if ((node.kindSet and 8) != 0) {
                    var current: UiModifier.Node? = node
                    var stack: GrowableArray<UiModifier.Node>? = null
                    while (current != null) {
                        if (current is SemanticsCarrierNode) {
                            found = current
                            break@search
                        }
                        // A single matching delegate replaces current directly. From the second
                        // match on, current and every further match are pushed, so none is lost.
                        if ((current.kindSet and 8) != 0 && current is DelegateHolderNode) {
                            var delegate: UiModifier.Node? = current.firstDelegate
                            var count = 0
                            while (delegate != null) {
                                if ((delegate.kindSet and 8) != 0) {
                                    count++
                                    if (count == 1) {
                                        current = delegate
                                    } else {
                                        if (stack == null) {
                                            stack = GrowableArray(arrayOfNulls<UiModifier.Node>(16))
                                        }
                                        if (current != null) {
                                            stack.add(current)
                                            current = null
                                        }
                                        stack.add(delegate)
                                    }
                                }
                                delegate = delegate.child
                            }
                            if (count == 1) {
                                continue
                            }
                        }
                        // Takes the next pending node via NodeStack.pop; when that yields null,
                        // the inner walk ends and the outer loop moves along the chain.
                        current = NodeStack.pop(stack)
                    }
                }
                if ((node.aggregateChildKindSet and 8) == 0) {
                    break
                }
                node = node.child
            }
        }
        val semanticsNode = (found!! as SemanticsCarrierNode).node
        return SemanticsNode(
            semanticsNode,
            false,
            layoutNode,
            SemanticsNodeCollector()
        )
    }
}
