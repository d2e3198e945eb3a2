/*
 * An AppCompatTextView with the three standard view constructors plus a setResult method that
 * accepts an OcrResult.
 */
package com.transsion.ocr.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import ocrmodel.OcrResult;

public class CoverResultView extends AppCompatTextView {
    public CoverResultView(Context context) {
        super(context);
    }

    public CoverResultView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public CoverResultView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
    }

    public void setResult(OcrResult ocrResult) {
    }
}
