/*
 * A checkbox widget that behaves like the AppCompat checkbox: each of the three constructors
 * passes its arguments straight to the matching parent constructor, and drawing is left to the
 * parent.
 */
package com.example.pdfscanner.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;

public class CheckboxCustom extends AppCompatCheckBox {

    private static int sequenceNumber = 1;



    public CheckboxCustom(@NonNull Context context) {
        super(context);
    }

    public CheckboxCustom(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckboxCustom(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }



    /**
     * Draws only what the parent class draws, with nothing painted after it.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

    }


}
