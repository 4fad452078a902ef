/*
 * Common base for the statistics panels: a LinearLayout that forwards the three standard view
 * constructors and makes each concrete subclass supply refresh, which redraws the panel from
 * current tracker data.
 */
package com.fennelix.srt.tracker.gui.panels.stat;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public abstract class StatPanel extends LinearLayout {
    public StatPanel(Context context) {
        super(context);
    }

    public StatPanel(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public StatPanel(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    public abstract void refresh();
}
