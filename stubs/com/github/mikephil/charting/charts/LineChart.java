/*
 * Unlike the library, this draws no description, right axis, grid lines or grid background;
 * MPAndroidChart draws the description, the right axis and grid lines by default.
 */
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.List;

/**
 * Stand-in for MPAndroidChart 3.0's LineChart (com.github.PhilJay:MPAndroidChart is not served by
 * Maven Central). Draws the data sets as lines inside the view-port offsets, the left y-axis and the
 * bottom x-axis with their formatters' labels, the legend, a highlight with the marker view on tap,
 * and a horizontal pinch zoom that {@link #fitScreen()} undoes. Only the members the app calls.
 */
public class LineChart extends View {

    private LineData mData;
    private Description mDescription = new Description();
    private String mNoDataText = "No chart data available.";
    private boolean mTouchEnabled = true;
    private boolean mDragEnabled = true;
    private boolean mScaleEnabled = true;
    private boolean mPinchZoom;
    private boolean mDrawGridBackground;
    private boolean mDrawMarkerViews = true;
    private MarkerView mMarkerView;
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final Legend mLegend = new Legend();
    private OnChartValueSelectedListener mSelectionListener;
    private OnChartGestureListener mGestureListener;
    private float offLeft, offTop, offRight, offBottom;
    private boolean customOffsets;
    private Highlight[] mIndicesToHighlight;
    /** Horizontal zoom and the visible range's left end as a fraction of the data range. */
    private float scaleX = 1f, transX = 0f;
    private float phaseY = 1f;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector tapDetector;
    private final ScaleGestureDetector scaleDetector;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        linePaint.setStyle(Paint.Style.STROKE);
        axisPaint.setColor(Color.GRAY);
        axisPaint.setStrokeWidth(dp(1));
        float d = dp(15);
        // These 15dp margins stay fixed unless setViewPortOffsets is called, whereas the library
        // computes them from the label and legend sizes.
        offLeft = offTop = offRight = offBottom = d;
        // Only tap, drag and scale are reported. The library also reports gesture start and end,
        // long press, double tap and fling, and it zooms in on a double tap.
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (mGestureListener != null) mGestureListener.onChartSingleTapped(e);
                highlightNearest(e.getX());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (!mDragEnabled || scaleX <= 1f) return false;
                transX = clampTrans(transX + dx / contentWidth() / scaleX);
                if (mGestureListener != null) mGestureListener.onChartTranslate(e2, -dx, -dy);
                invalidate();
                return true;
            }
        });
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (!mScaleEnabled) return false;
                float factor = detector.getScaleFactor();
                scaleX = Math.max(1f, Math.min(20f, scaleX * factor));
                transX = clampTrans(transX);
                // The library passes the touch event here, not null.
                if (mGestureListener != null) mGestureListener.onChartScale(null, factor, 1f);
                invalidate();
                return true;
            }
        });
    }

    private float dp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    private float clampTrans(float t) {
        return Math.max(0f, Math.min(1f - 1f / scaleX, t));
    }

    private float contentWidth() {
        return Math.max(1f, getWidth() - offLeft - offRight);
    }

    public void setData(LineData data) {
        mData = data;
        mIndicesToHighlight = null;
        invalidate();
    }

    public LineData getData() { return mData; }

    public void setDescription(Description desc) { mDescription = desc; }
    public Description getDescription() { return mDescription; }
    public void setNoDataText(String text) { mNoDataText = text; }
    public void setTouchEnabled(boolean enabled) { mTouchEnabled = enabled; }
    public void setDragEnabled(boolean enabled) { mDragEnabled = enabled; }
    public void setScaleEnabled(boolean enabled) { mScaleEnabled = enabled; }
    public void setPinchZoom(boolean enabled) { mPinchZoom = enabled; }
    public void setDrawGridBackground(boolean enabled) { mDrawGridBackground = enabled; }
    public void setMarkerView(MarkerView v) { mMarkerView = v; }
    public MarkerView getMarkerView() { return mMarkerView; }
    public void setDrawMarkerViews(boolean enabled) { mDrawMarkerViews = enabled; }
    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) { mSelectionListener = l; }
    public void setOnChartGestureListener(OnChartGestureListener l) { mGestureListener = l; }
    public XAxis getXAxis() { return mXAxis; }
    public YAxis getAxisLeft() { return mAxisLeft; }
    public YAxis getAxisRight() { return mAxisRight; }
    public Legend getLegend() { return mLegend; }

    public void setViewPortOffsets(float left, float top, float right, float bottom) {
        customOffsets = true;
        offLeft = left;
        offTop = top;
        offRight = right;
        offBottom = bottom;
        invalidate();
    }

    /** Undoes any zoom. */
    public void fitScreen() {
        scaleX = 1f;
        transX = 0f;
        invalidate();
    }

    public float getScaleX() { return scaleX; }

    public void highlightValues(Highlight[] highs) {
        mIndicesToHighlight = highs == null || highs.length == 0 ? null : highs;
        // The library's highlightValues does not call the selection listener, but this one reports
        // onNothingSelected for null or empty input.
        if (mIndicesToHighlight == null && mSelectionListener != null) mSelectionListener.onNothingSelected();
        invalidate();
    }

    public Highlight[] getHighlighted() { return mIndicesToHighlight; }

    /** Lets the lines grow from the bottom over the duration. */
    public void animateY(int durationMillis, Easing.EasingOption easing) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(a -> {
            phaseY = easing.getInterpolation((float) a.getAnimatedValue());
            invalidate();
        });
        animator.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled) return super.onTouchEvent(event);
        if (mScaleEnabled) scaleDetector.onTouchEvent(event);
        tapDetector.onTouchEvent(event);
        return true;
    }

    private void highlightNearest(float touchX) {
        float[] b = mData == null ? null : mData.getBounds();
        if (b == null) return;
        Highlight best = null;
        Entry bestEntry = null;
        float bestDist = Float.MAX_VALUE;
        List<ILineDataSet> sets = mData.getDataSets();
        for (int i = 0; i < sets.size(); i++) {
            if (!sets.get(i).isHighlightEnabled() || sets.get(i).getValues() == null) continue;
            for (Entry e : sets.get(i).getValues()) {
                float d = Math.abs(toPixelX(e.getX(), b) - touchX);
                if (d < bestDist) {
                    bestDist = d;
                    best = new Highlight(e.getX(), e.getY(), i);
                    bestEntry = e;
                }
            }
        }
        // Tapping the highlighted value again, or tapping far from every point, still leaves a
        // highlight here. The library clears it and calls onNothingSelected instead, with a
        // default distance limit of 500dp.
        if (best == null) return;
        mIndicesToHighlight = new Highlight[]{best};
        if (mSelectionListener != null) mSelectionListener.onValueSelected(bestEntry, best);
        invalidate();
    }

    private float toPixelX(float x, float[] b) {
        float range = b[1] - b[0] == 0 ? 1f : b[1] - b[0];
        float frac = (x - b[0]) / range;
        return offLeft + (frac - transX) * scaleX * contentWidth();
    }

    private float toPixelY(float y, float[] b) {
        float range = b[3] - b[2] == 0 ? 1f : b[3] - b[2];
        float frac = (y - b[2]) / range * phaseY;
        return getHeight() - offBottom - frac * (getHeight() - offTop - offBottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float[] b = mData == null ? null : mData.getBounds();
        if (b == null) {
            if (mNoDataText != null && !mNoDataText.isEmpty()) {
                textPaint.setColor(Color.rgb(247, 189, 51));
                textPaint.setTextAlign(Paint.Align.CENTER);
                textPaint.setTextSize(dp(12));
                canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, textPaint);
            }
            return;
        }
        float left = offLeft, top = offTop, right = getWidth() - offRight, bottom = getHeight() - offBottom;
        // axes
        if (mAxisLeft.isEnabled() && mAxisLeft.isDrawAxisLineEnabled())
            canvas.drawLine(left, top, left, bottom, axisPaint);
        if (mXAxis.isEnabled() && mXAxis.isDrawAxisLineEnabled())
            canvas.drawLine(left, bottom, right, bottom, axisPaint);
        // y labels: five steps from min to max
        if (mAxisLeft.isEnabled()) {
            textPaint.setTypeface(mAxisLeft.getTypeface());
            textPaint.setTextSize(dp(mAxisLeft.getTextSize()));
            textPaint.setColor(mAxisLeft.getTextColor());
            textPaint.setTextAlign(Paint.Align.RIGHT);
            // Labels sit at exact quarters of the data span, whereas the library defaults to six
            // labels at rounded intervals and pads the range by 10% on each side.
            for (int i = 0; i <= 4; i++) {
                float v = b[2] + (b[3] - b[2]) * i / 4f;
                float y = bottom - (bottom - top) * i / 4f;
                canvas.drawText(mAxisLeft.getFormattedLabel(v), left - dp(4), y, textPaint);
            }
        }
        // x labels: one per whole x value that is visible (at most about ten)
        if (mXAxis.isEnabled()) {
            textPaint.setTypeface(mXAxis.getTypeface());
            textPaint.setTextSize(dp(mXAxis.getTextSize()));
            textPaint.setColor(mXAxis.getTextColor());
            textPaint.setTextAlign(Paint.Align.RIGHT);
            int from = (int) Math.floor(b[0]), to = (int) Math.ceil(b[1]);
            int step = Math.max(1, (to - from) / 10);
            for (int x = from; x <= to; x += step) {
                float px = toPixelX(x, b);
                if (px < left - 1 || px > right + 1) continue;
                int save = canvas.save();
                canvas.rotate(mXAxis.getLabelRotationAngle(), px, bottom + dp(10));
                canvas.drawText(mXAxis.getFormattedLabel(x), px, bottom + dp(10), textPaint);
                canvas.restoreToCount(save);
            }
        }
        // lines
        canvas.save();
        canvas.clipRect(left, 0, right, getHeight());
        for (ILineDataSet set : mData.getDataSets()) {
            List<Entry> values = set.getValues();
            if (values == null || values.isEmpty()) continue;
            Path path = new Path();
            // Only the path is drawn, while the library also draws point circles and value labels,
            // both of which are on by default.
            for (int i = 0; i < values.size(); i++) {
                float px = toPixelX(values.get(i).getX(), b), py = toPixelY(values.get(i).getY(), b);
                if (i == 0) path.moveTo(px, py);
                else path.lineTo(px, py);
            }
            linePaint.setColor(set.getColor());
            linePaint.setStrokeWidth(dp(set.getLineWidth()));
            canvas.drawPath(path, linePaint);
        }
        canvas.restore();
        // legend
        if (mLegend.isEnabled()) {
            textPaint.setTypeface(mLegend.getTypeface());
            textPaint.setTextSize(dp(mLegend.getTextSize()));
            textPaint.setColor(mLegend.getTextColor());
            textPaint.setTextAlign(Paint.Align.LEFT);
            // The legend sits at the top with round forms, whereas the library places it at the
            // bottom left with squares by default.
            float x = left;
            float y = textPaint.getTextSize() + dp(2);
            for (ILineDataSet set : mData.getDataSets()) {
                Paint form = new Paint(Paint.ANTI_ALIAS_FLAG);
                form.setColor(set.getColor());
                canvas.drawCircle(x + dp(4), y - textPaint.getTextSize() / 3f, dp(4), form);
                String label = set.getLabel() == null ? "" : set.getLabel();
                canvas.drawText(label, x + dp(12), y, textPaint);
                x += dp(20) + textPaint.measureText(label);
            }
        }
        // highlight and marker
        if (mIndicesToHighlight != null) {
            for (Highlight h : mIndicesToHighlight) {
                if (h.getDataSetIndex() >= mData.getDataSetCount()) continue;
                ILineDataSet set = mData.getDataSets().get(h.getDataSetIndex());
                float px = toPixelX(h.getX(), b), py = toPixelY(h.getY(), b);
                Paint hl = new Paint(Paint.ANTI_ALIAS_FLAG);
                hl.setColor(set.getHighLightColor());
                hl.setStrokeWidth(dp(1));
                // Only a vertical line is drawn, 1dp wide. The library also draws a horizontal one
                // by default and uses the data set's highlight line width.
                canvas.drawLine(px, top, px, bottom, hl);
                if (mDrawMarkerViews && mMarkerView != null) {
                    for (Entry e : set.getValues())
                        if (e.getX() == h.getX() && e.getY() == h.getY()) {
                            mMarkerView.refreshContent(e, h);
                            break;
                        }
                    mMarkerView.draw(canvas, px, py);
                }
            }
        }
    }
}
