/*
 * EditText that draws a short underline after the typed text for each character still left in a
 * hint pattern. This shows how many characters are still expected. Widths are measured with the
 * view's own paint whenever the hint is set or layout runs, and onDraw only reads those cached
 * values.
 */
package ir.obverio.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.EditText;

import ir.obverio.utils.AppUtils;

public class HintEditText extends EditText {

    private Paint hintPaint = new Paint();
    private String hintText;
    private float spaceWidth;
    private float digitWidth;
    private float typedTextWidth;
    private Rect underlineRect = new Rect();

    public HintEditText(Context context) {
        this(context, null);
    }

    public HintEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HintEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        hintPaint.setColor(0xFF979797);
    }

    public String getHintText() {
        return hintText;
    }

    public void setHintText(String hint) {
        hintText = hint;
        updateTextWidths();
        setText(getText());
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        updateTextWidths();
    }

    public final void updateTextWidths() {
        // The cached widths must be refreshed after the text or text size changes, since onDraw
        // does not measure.
        typedTextWidth = (length() > 0) ? getPaint().measureText(getText(), 0, length()) : 0;
        spaceWidth = getPaint().measureText(" ");
        digitWidth = getPaint().measureText("1");
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn without a hint, or once the typed length reaches the hint length.
        if (hintText == null || length() >= hintText.length())
            return;

        // The marks sit at half the measured height, not on the text baseline.
        int baseLine = getMeasuredHeight() / 2;
        float xPos = typedTextWidth;

        // Starts at the hint position that matches the typed length. A space in the hint advances
        // one space width with no mark. Any other character gets a 2dp-high bar one digit wide,
        // inset 1dp on each side. For example, hint "12 34" with 2 typed characters draws a gap
        // and then two bars.
        for (int i = length(); i < hintText.length(); i++) {
            char c = hintText.charAt(i);
            if (c == ' ') {
                xPos += spaceWidth;
            } else {
                underlineRect.set((int)xPos + (int)AppUtils.dpToPx(1), baseLine, (int)(xPos + digitWidth) - (int)AppUtils.dpToPx(1), baseLine + (int)AppUtils.dpToPx(2));
                canvas.drawRect(underlineRect, hintPaint);
                xPos += digitWidth;
            }
        }
    }
}
