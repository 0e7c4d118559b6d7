package com.lw.nextgeneartion.launcher.customkeyboard;

import android.content.Context;
import android.util.AttributeSet;

// Keyboard view that draws its keys filled with the theme colour.
public class CustomKeyboardView2 extends CustomKeyboardView1 {
    public CustomKeyboardView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        filledKeys = true;
    }

    public CustomKeyboardView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        filledKeys = true;
    }
}
