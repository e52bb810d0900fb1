package com.raltenia.fei.phone.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Input field of the dialogs; the input type and length come from the layout.
 */
public class RegexEditText extends AppCompatEditText {

    public RegexEditText(Context context) {
        super(context);
    }

    public RegexEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
