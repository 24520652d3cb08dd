/*
 * Builds the row view for one category in a tree dialog. createNodeView inflates the row, binds
 * its views to this holder and indents the row by depth. The tree library calls toggle and
 * toggleSelectionMode on the holder, and the radio button's click handler keeps at most one node
 * selected across the tree.
 */
package ir.obverio.views.category;

import android.content.Context;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.unnamed.b.atv.model.TreeNode;

import ir.obverio.R;
import ir.obverio.models.Category;
import ir.obverio.utils.AppUtils;

import java.util.Collections;

public class DialogCategoryTreeNodeVH extends TreeNode.BaseNodeViewHolder<Object> {
    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.radio_btn)
    RadioButton radioButton;

    @BindView(R.id.root_view)
    View root_view;


    public DialogCategoryTreeNodeVH(Context context) {
        super(context);
    }

    @Override
    public View createNodeView(TreeNode node, Object value) {
        // The node's value must be a Category, or this cast throws.
        Category category = (Category) value;
        final View view = AppUtils.inflate(context, R.layout.obverio_category_tree_node);
        ButterKnife.bind(this, view);
        title.setText(category.getTitle());

        // indent by the node's depth in the tree
        int base = (int) AppUtils.dpToPx(5.0F);
        int shift = 0;
        // Counts ancestors. A child of the root gets a shift of 1, so with a base of 5dp its right
        // padding is 15dp.
        while (node.getParent() != null) {
            node = node.getParent();
            shift++;
        }
        root_view.setPadding(base, base, shift * base * 3, base);

        return view;
    }

    @Override
    public void toggle(boolean selected) {
        // The relational operator binds tighter than &, so this is selected & (children > 0), and
        // only a selected node with children turns grey.
        root_view.setBackgroundColor(selected & Collections.unmodifiableList(mNode.getChildren()).size() > 0 ? 0xFFE8E8E8 : 0x00000000);
    }

    @Override
    public void toggleSelectionMode(boolean selectable) {
        radioButton.setVisibility(selectable ? View.VISIBLE : View.GONE);
        // Keeps the radio button in step with the node's stored selection each time the mode
        // changes.
        radioButton.setChecked(mNode.isSelected());
    }

    @OnClick(R.id.radio_btn)
    void check() {
        // The new state is read before the loop, which unchecks only the other nodes.
        boolean newState = radioButton.isChecked();
        // uncheck the other nodes so only this one stays selected
        for (TreeNode node : getTreeView().getSelected())
            if (node != mNode) {
                // Every selected node must use this holder type, or this cast throws.
                DialogCategoryTreeNodeVH holder = (DialogCategoryTreeNodeVH) node.getViewHolder();
                holder.mNode.setSelected(false);
                holder.radioButton.setChecked(false);
            }
        mNode.setSelected(newState);
    }
}
