/*
 * Draws a white grid of 2-pixel stroke lines over the whole view: two vertical and two horizontal
 * lines split it into three columns and three rows. Paint and counts are fixed in init, which
 * every constructor calls.
 */
package com.example.pdfscanner.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class GridView extends View {
    private Paint mPaint;
    private int mNumColumns;
    private int mNumRows;

    public GridView(Context context) {
        super(context);
        init();
    }

    public GridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.WHITE);
        mPaint.setStrokeWidth(2);
        mNumColumns = 2;
        mNumRows = 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth();
        int height = getHeight();

        // Dividing by count + 1 puts the lines between cells: a width of 900 gives columnWidth 300
        // and lines at x = 300 and 600. Integer division drops the remainder, so at 901 the last
        // column is one pixel wider.
        int columnWidth = width / (mNumColumns + 1);
        int rowHeight = height / (mNumRows + 1);

        // Draw vertical lines
        for (int i = 1; i <= mNumColumns; i++) {
            float x = i * columnWidth;
            canvas.drawLine(x, 0, x, height, mPaint);
        }

        // Draw horizontal lines
        for (int i = 1; i <= mNumRows; i++) {
            float y = i * rowHeight;
            canvas.drawLine(0, y, width, y, mPaint);
        }
    }
}
