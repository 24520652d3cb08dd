/*
 * Binds PriceChartView's five view fields and routes clicks on the reset button to resetViewPort;
 * unbind clears the fields and removes that click listener. The reset button is also kept in
 * resetView because unbind needs the same instance to detach the listener it attached.
 * findRequiredView and findRequiredViewAsType throw when an id is missing, so binding fails early
 * if the layout lacks any of these views.
 */
package ir.obverio.Fragments.baseproduct.price_history;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;

import ir.obverio.R;
import ir.obverio.views.UpdatableView;

public class PriceChartView_ViewBinding implements Unbinder {
  private PriceChartView target;

  private View resetView;

  public PriceChartView_ViewBinding(final PriceChartView target, View source) {
    this.target = target;

    View view;
    target.chart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'chart'", LineChart.class);
    target.updatableView = Utils.findRequiredViewAsType(source, R.id.updatable_view, "field 'updatableView'", UpdatableView.class);
    target.noDataLL = Utils.findRequiredViewAsType(source, R.id.noDataLL, "field 'noDataLL'", LinearLayout.class);
    target.unitToman = Utils.findRequiredViewAsType(source, R.id.unitToman, "field 'unitToman'", TextView.class);
    // The view is looked up once as a plain View, so the same instance is cast into the field and
    // also receives the click listener.
    view = Utils.findRequiredView(source, R.id.reset, "field 'reset' and method 'resetViewPort'");
    target.reset = Utils.castView(view, R.id.reset, "field 'reset'", ImageButton.class);
    resetView = view;
    // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks, so a double tap calls
    // resetViewPort once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resetViewPort();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PriceChartView target = this.target;
    // Clearing target first makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chart = null;
    target.updatableView = null;
    target.noDataLL = null;
    target.unitToman = null;
    target.reset = null;

    // The listener is removed so the button can no longer call into the released target.
    resetView.setOnClickListener(null);
    resetView = null;
  }
}
