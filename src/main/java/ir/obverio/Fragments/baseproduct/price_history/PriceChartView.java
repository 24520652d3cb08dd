/*
 * A self-contained view that downloads one product's price chart and draws it as a line chart. The
 * constructor inflates and binds the layout, styles the chart, axes and legend, installs listeners
 * and then starts the first load. The updatable view's retry action repeats that load. On success,
 * loadPriceChart either shows the no-data panel or builds one line per server data set, and the
 * X-axis formatter and the marker view share the same label list. A scale gesture reveals the
 * reset button, and resetViewPort restores the full view and hides the button again.
 */
package ir.obverio.Fragments.baseproduct.price_history;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import ir.obverio.R;
import ir.obverio.models.BaseProduct;
import ir.obverio.models.LineChartData;
import ir.obverio.models.LineChartDataSet;
import ir.obverio.network.ApiCallback;
import ir.obverio.network.ApiClient;
import ir.obverio.network.RetrofitError;
import ir.obverio.utils.AppUtils;
import ir.obverio.views.UpdatableView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.TypefaceUtils;

public class PriceChartView extends FrameLayout {

    @BindView(R.id.chart)
    LineChart chart;
    private final PriceMarkerView markerView;

    @BindView(R.id.updatable_view)
    UpdatableView updatableView;

    @BindView(R.id.noDataLL)
    LinearLayout noDataLL;

    @BindView(R.id.unitToman)
    TextView unitToman;

    @BindView(R.id.reset)
    ImageButton reset;


    Typeface typeface;
    /**
     * Fixed at construction; its random key selects the chart to fetch, and every retry reuses it.
     */
    private final BaseProduct product;

    public PriceChartView(Context context, BaseProduct product) {
        super(context, null, 0);
        this.product = product;
        // The layout is attached to this FrameLayout, so the inflated views become its children.
        View view = AppUtils.inflate(context, R.layout.view_price_history_chart, this, true);
        ButterKnife.bind(view, this);
        // Loaded before styling because the axes, the legend and every data set use this typeface.
        typeface = TypefaceUtils.load(getResources().getAssets(), getResources().getString(R.string.fontpath_default));

        // no description text
        chart.setDescription(null);
        // An empty chart draws no text; noDataLL takes over the empty case instead.
        chart.setNoDataText("");


        // enable touch gestures
        chart.setTouchEnabled(true);

        // enable scaling and dragging
        chart.setDrawGridBackground(false);
        chart.setDragEnabled(true);
        chart.setScaleEnabled(true);

        // if disabled, scaling can be done on x- and y-axis separately
        chart.setPinchZoom(false);

        // Offsets are given in pixels converted from dp, in the order left 55, top 30, right 30,
        // bottom 55.
        chart.setViewPortOffsets((int) AppUtils.dpToPx(55),
                (int) AppUtils.dpToPx(30),
                (int) AppUtils.dpToPx(30),
                (int) AppUtils.dpToPx(55));

        markerView = new PriceMarkerView(context);

        chart.setMarkerView(markerView);
        chart.setDrawMarkerViews(true);

        // new Handler() binds to the looper of the constructing thread, so the delayed clear runs
        // on that thread.
        Handler handler = new Handler();
        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // Cancelling pending callbacks first restarts the timer on each selection, so the
                // highlight disappears 5000 ms after the last selection rather than the first.
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(this::clearHighlight, 5000);
            }

            private void clearHighlight() {
                chart.highlightValues(null);
            }

            @Override
            public void onNothingSelected() {

            }
        });

        chart.setOnChartGestureListener(new OnChartGestureListener() {
            @Override
            public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {

            }

            @Override
            public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {

            }

            @Override
            public void onChartLongPressed(MotionEvent me) {

            }

            @Override
            public void onChartDoubleTapped(MotionEvent me) {

            }

            @Override
            public void onChartSingleTapped(MotionEvent me) {

            }

            @Override
            public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {

            }

            @Override
            public void onChartScale(MotionEvent me, float scaleX, float scaleY) {
                Log.e("PriceChartView", "onChartScale() called with: " +
                        " scaleX = [" + scaleX + "], scaleY = [" + scaleY + "]");
                // Any scale gesture shows the reset button; only resetViewPort hides it again.
                PriceChartView.this.reset.setVisibility(VISIBLE);
            }

            @Override
            public void onChartTranslate(MotionEvent me, float dX, float dY) {

            }
        });

        // Only the left axis shows values; the right axis is disabled further down.
        YAxis yAxis = chart.getAxisLeft();
        yAxis.removeAllLimitLines(); // reset all limit lines to avoid overlapping lines

        yAxis.setTypeface(typeface);
        yAxis.setTextSize(8);
        yAxis.setTextColor(Color.DKGRAY);

        yAxis.setEnabled(true);
        // Y labels come from PriceValueFormatter instead of the raw numbers.
        yAxis.setValueFormatter(new PriceValueFormatter());
        yAxis.setDrawAxisLine(true);

        yAxis.setDrawGridLines(false);

        XAxis xAxis = chart.getXAxis();
        xAxis.setTypeface(typeface);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextSize(8);
        xAxis.setTextColor(Color.DKGRAY);
        xAxis.setEnabled(true);

        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        // X labels are drawn rotated by -45 degrees.
        xAxis.setLabelRotationAngle(-45);


        Legend legend = chart.getLegend();
        legend.setTypeface(typeface);
        legend.setTextColor(getResources().getColor(R.color.md_grey_700));
        legend.setTextSize(10);
        legend.setWordWrapEnabled(true);
        legend.setForm(Legend.LegendForm.CIRCLE);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);

        updatableView.setRetryListener(this::onRetry);
        loadPriceChart();
    }

    /**
     * A retry simply runs the same load again, with the same product.
     */
    private void onRetry() {
        loadPriceChart();
    }

    @OnClick(R.id.reset)
    public void resetViewPort() {
        // fitScreen undoes zoom and pan, and the button stays hidden until the next scale gesture.
        chart.fitScreen();
        reset.setVisibility(GONE);
    }

    private void loadPriceChart() {
        // Each load starts in the loading state, and the callbacks below replace it with content
        // or with an error.
        updatableView.showLoading();

        ApiClient.service.getPriceChart(product.getRandom_key()).enqueue(new ApiCallback<LineChartData>() {
            @Override
            public void onSuccess(LineChartData result, Response response) {
                updatableView.showContent();
                // A null or empty dataSets counts as no data. The lightly tinted no-data panel is
                // shown, and the chart and the unit label are hidden.
                if (result.dataSets == null || result.dataSets.size() == 0) {

                    noDataLL.setVisibility(VISIBLE);
                    ViewCompat.setBackgroundTintList(noDataLL, ColorStateList.valueOf(Color.parseColor("#F9FAFB")));
                    chart.setVisibility(GONE);
                    unitToman.setVisibility(GONE);
                    return;
                }
                noDataLL.setVisibility(GONE);
                unitToman.setVisibility(VISIBLE);
                // The marker and the X-axis formatter both receive result.labels, so a marker and
                // its axis label read from the same list.
                markerView.setLabels(result.labels);

                List<ILineDataSet> dataSetList = new ArrayList<>();

                // Each server data set becomes one LineDataSet with highlighting on and a
                // translucent grey highlight colour.
                for (LineChartDataSet dataSet : result.dataSets) {
                    LineDataSet lineDataSet = dataSet.getLineDataSet(typeface);
                    lineDataSet.setHighLightColor(Color.parseColor("#99CCCCCC"));
                    dataSetList.add(lineDataSet);

                    lineDataSet.setHighlightEnabled(true);
                    lineDataSet.setDrawHighlightIndicators(true);
                }

                LineData lineData = new LineData(dataSetList);

                chart.getXAxis().setValueFormatter(new XAxisLabelFormatter(result.labels));

                // Data is set before animating, so the Y values grow in over 300 ms.
                chart.setData(lineData);
                chart.animateY(300, Easing.EasingOption.EaseInOutQuart);
            }

            @Override
            public void onFailure(RetrofitError error) {
                // A failure shows the error state, whose retry listener calls loadPriceChart
                // again.
                updatableView.showError();
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

}
