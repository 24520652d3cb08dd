/*
 * Builds an AndroidTreeView from CategoryRepository.categories in two passes, then shows it inside
 * this FrameLayout. The first pass makes a node for every visible category, keyed by id. The
 * second attaches each node under its parent's node or, failing that, under the root. Every node
 * is drawn by getViewHolder, which subclasses override.
 */
package ir.obverio.views.category;

import android.content.Context;
import android.widget.FrameLayout;

import com.unnamed.b.atv.model.TreeNode;
import com.unnamed.b.atv.view.AndroidTreeView;

import ir.obverio.models.Category;
import ir.obverio.network.repository.CategoryRepository;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The category tree of the loaded categories (CategoryRepository), each category under its
 * parent, with selection on; subclasses give the node holder that draws a category.
 */
public class CategoryTreeView extends FrameLayout {

    private final AndroidTreeView treeView;
    public final short mode;

    public CategoryTreeView(Context context, short mode) {
        super(context);
        this.mode = mode;
        TreeNode root = TreeNode.root();
        Map<Integer, TreeNode> nodes = new HashMap<>();
        for (Category category : CategoryRepository.categories)
            if (category.isVisible()) nodes.put(category.getId(), new TreeNode(category));
        for (Category category : CategoryRepository.categories) {
            TreeNode node = nodes.get(category.getId());
            // Skips hidden categories and nodes already placed, so a repeated id, whose map entry
            // holds one node, does not add that node twice.
            if (node == null || node.getParent() != null) continue;
            // All nodes exist before any linking, so a parent listed after its child is still
            // found. A missing parent, or a category naming itself as parent, sends the node to
            // the root.
            TreeNode parent = nodes.get(category.getCategory_parent());
            (parent != null && parent != node ? parent : root).addChild(node);
        }
        treeView = new AndroidTreeView(context, root) {
            @Override
            protected TreeNode.BaseNodeViewHolder createViewHolder(TreeNode node) {
                return getViewHolder();
            }
        };
        treeView.setSelectionModeEnabled(true);
        addView(treeView.getView());
    }

    /** The holder that draws one category node. */
    public TreeNode.BaseNodeViewHolder getViewHolder() {
        return new DialogCategoryTreeNodeVH(getContext());
    }

    public List<Category> getSelectedValues() {
        return treeView.getSelectedValues(Category.class);
    }

    public void clearSelection() {
        treeView.deselectAll();
    }
}
