/*
 * Draws a filled blue-gray circle with a single bold white string centered inside it, using a
 * fixed 20sp text size. The string starts as "E". setName replaces it and invalidates the view so
 * onDraw runs again. One Paint is reused for both the circle and the text, so the circle has to be
 * drawn before the paint switches to white.
 */
package ricky.hassan3217amalbrowser.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.ucom.browser.R;

public class WebSiteLogo extends View {
    public Paint textPaint = new Paint();
    public Rect textBounds = new Rect();
    /**
     * Must not be null, because onDraw calls length() on it.
     */
    public String name = "E";

    public WebSiteLogo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getName() {
        return name;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();

        textPaint.setAntiAlias(true);
        textPaint.setColor(getContext().getResources().getColor(R.color.blue_gray_600));

        // The radius is half the width, so the whole circle fits only when the height is at least
        // the width.
        canvas.drawCircle(width/2,height/2,width/2,textPaint);

        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTypeface(Typeface.create(Typeface.DEFAULT_BOLD, Typeface.BOLD));
        // 20sp is converted to pixels for the display; at a scale of 2 this gives 40 px.
        int textPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, getResources().getDisplayMetrics());
        textPaint.setTextSize(textPixels);
        textPaint.setColor(Color.WHITE);
        textPaint.getTextBounds(this.name, 0, this.name.length(), textBounds);
        Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
        // Baseline that centres the text vertically.
        int baseline = (height / 2 + (fontMetrics.descent - fontMetrics.ascent) / 2 - fontMetrics.descent);

        canvas.drawText(this.name,width/2,baseline, textPaint);

    }
    /**
     * invalidate() schedules onDraw, which then draws the new string.
     */
    public void setName(String name) {
        this.name = name;
        invalidate();
    }
}
