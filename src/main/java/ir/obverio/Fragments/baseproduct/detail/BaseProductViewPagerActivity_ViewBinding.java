/*
 * Attaches the toolbar and view pager of a BaseProductViewPagerActivity to its fields after the
 * parent binding has attached its own views. On unbind it detaches them again in reverse order.
 */
package ir.obverio.Fragments.baseproduct.detail;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import ir.obverio.R;
import ir.obverio.views.Toolbar;

public class BaseProductViewPagerActivity_ViewBinding extends AbstractBaseProductActivity_ViewBinding {
    private BaseProductViewPagerActivity target;

    public BaseProductViewPagerActivity_ViewBinding(BaseProductViewPagerActivity target, View source) {
        super(target, source);

        this.target = target;

        // Throws if source lacks the id or the view has another type, so the layout must hold
        // both.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        BaseProductViewPagerActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any second unbind reach the exception above.
        this.target = null;

        target.mToolbar = null;
        target.mViewPager = null;

        super.unbind();
    }
}
