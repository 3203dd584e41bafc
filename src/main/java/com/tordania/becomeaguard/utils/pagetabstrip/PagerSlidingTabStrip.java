package com.tordania.becomeaguard.utils.pagetabstrip;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's name for the tab strip of com.astuetz:pagerslidingtabstrip, which does all the work.
 * Layouts inflate it through the constructor below.
 */
public class PagerSlidingTabStrip extends com.astuetz.PagerSlidingTabStrip {

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
