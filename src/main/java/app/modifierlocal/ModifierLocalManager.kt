/*
 * Batches modifier-local invalidations and resolves them in one pass after the owner finishes
 * applying changes. Dirty entries sit in two pairs of parallel vectors, one keyed by layout node
 * and one by BackwardsCompatNode, and scheduleRefresh registers at most one end-of-apply listener
 * per batch. That listener walks each entry's subtree with visitSubtreeIf. The walk collects every
 * BackwardsCompatNode whose element is an InvalidationListener and whose readValues contain the
 * key. It then clears the vectors and calls updateModifierLocalConsumer once per collected node.
 */
package app.modifierlocal

import androidx.compose.runtime.collection.MutableVector
import androidx.compose.runtime.collection.mutableVectorOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.BackwardsCompatNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.platform.AndroidComposeView
import app.nodeorder.CompositeNode
import app.nodeorder.NodeTraversal

class ModifierLocalManager(val owner: AndroidComposeView) {
    /**
     * True from the moment a listener is registered until it starts running, so repeated calls
     * within one batch register only one listener.
     */
    var pending = false
    /**
     * Index-aligned with dirtyProviderKeys: entry i here is refreshed for the key at index i
     * there.
     */
    val dirtyConsumers = mutableVectorOf<BackwardsCompatNode>()
    val dirtyProviderKeys = mutableVectorOf<LocalKey<*>>()

    /**
     * Index-aligned with dirtyNodeKeys in the same way.
     */
    val dirtyConsumerNodes = mutableVectorOf<LayoutNode>()
    val dirtyNodeKeys = mutableVectorOf<LocalKey<*>>()

    fun scheduleRefresh() {
        if (!pending) {
            pending = true
            owner.registerOnEndApplyChangesListener {
                // Reset before the walk, so a refresh requested while this callback runs registers
                // a new listener instead of being dropped.
                pending = false
                // Loop over the nodes and refresh them
                val nodes = HashSet<BackwardsCompatNode>()

                dirtyConsumerNodes.forEachIndexed { i, node ->
                    val key = dirtyNodeKeys[i]
                    // Skip layout nodes whose first modifier node is no longer attached.
                    val head = node.nodes.head
                    // Required because visitSubtreeIf fails its check on an unattached root.
                    if (head.isAttached) {
                        visitSubtreeIf(head, key, nodes)
                    }
                }
                // Both vectors are cleared together so their indices stay paired for the next
                // batch.
                dirtyConsumerNodes.clear()
                dirtyNodeKeys.clear()

                dirtyConsumers.forEachIndexed { i, node ->
                    val key = dirtyProviderKeys[i]
                    // Skip nodes that are no longer attached.
                    if (node.isAttached) {
                        visitSubtreeIf(node, key, nodes)
                    }
                }
                dirtyConsumers.clear()
                dirtyProviderKeys.clear()
                // Updates run only after both walks and all clearing have finished.
                nodes.forEach { it.updateModifierLocalConsumer() }
            }
        }
    }

    companion object {
        // Note: This only supports visiting the subtree if it is attached.
        @JvmStatic
        fun visitSubtreeIf(
            subtreeRoot: Modifier.Node,
            key: LocalKey<*>,
            consumerNodes: HashSet<BackwardsCompatNode>,
        ) {
            // check throws IllegalStateException when the root is detached.
            val root = subtreeRoot.node
            check(root.isAttached) {
                "visitSubtreeIf called on an unattached node"
            }
            // Used as a stack: removeAt on the last index makes the walk depth-first.
            val backwardsCompatNodes = mutableVectorOf<Modifier.Node>()
            val firstChild = root.child
            // With no next modifier in the chain, the walk starts at the layout node's children
            // instead.
            if (firstChild == null) {
                // No modifier child: continue with the children of the layout node
                NodeTraversal.addChildren(backwardsCompatNodes, root)
            } else {
                backwardsCompatNodes.add(firstChild)
            }

            branches@ while (backwardsCompatNodes.isNotEmpty()) {
                val node = backwardsCompatNodes.removeAt(backwardsCompatNodes.size - 1)
                // 0x20 is the kind bit of modifier local nodes
                if (node.aggregateChildKindSet and 0x20 != 0) {
                    var child: Modifier.Node? = node
                    while (child != null) {
                        if (child.kindSet and 0x20 != 0) {
                            var current: Modifier.Node? = child
                            // Holds extra delegates when a composite node has more than one
                            // matching delegate; they are popped one after another.
                            var dispatchHint: MutableVector<Modifier.Node>? = null
                            while (current != null) {
                                // A consumer is collected when it read the key; if it also
                                // provides the key, continue@branches skips the addChildren below,
                                // so nothing beneath it sees this change.
                                if (current is LocalConsumer) {
                                    if (current is BackwardsCompatNode) {
                                        if (current.element is InvalidationListener && current.readValues.contains(key)) {
                                            consumerNodes += current
                                        }
                                    }
                                    // A node providing the same key hides the rest of this branch
                                    if (current.providerValues.providesKey(key)) {
                                        continue@branches
                                    }
                                } else if (current.kindSet and 0x20 != 0 && current is CompositeNode) {
                                    var childDispatchHint = 0
                                    var delegate = current.delegate
                                    while (delegate != null) {
                                        if (delegate.kindSet and 0x20 != 0) {
                                            childDispatchHint++
                                            if (childDispatchHint == 1) {
                                                current = delegate
                                            } else {
                                                if (dispatchHint == null) {
                                                    dispatchHint = mutableVectorOf()
                                                }
                                                if (current != null) {
                                                    dispatchHint.add(current)
                                                    current = null
                                                }
                                                dispatchHint.add(delegate)
                                            }
                                        }
                                        delegate = delegate.child
                                    }
                                    if (childDispatchHint == 1) continue
                                }
                                // Reached for non-matching nodes, composites with several or no
                                // matching delegates, and consumers that do not provide the key; a
                                // null pop ends this inner loop.
                                current = NodeTraversal.pop(dispatchHint)
                            }
                        }
                        child = child.child
                    }
                }
                // Reached only when no provider shadowed the key along this chain.
                NodeTraversal.addChildren(backwardsCompatNodes, node)
            }
        }
    }
}
