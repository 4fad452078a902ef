/*
 * Abstract LinearLayout base for the strategy panels. Subclasses inflate their own layout, fill
 * the shared view fields, and implement refreshing, help-button sizing, an id string and
 * visibility.
 */
package com.fennelix.srt.tracker.gui.panels.strategy;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennelix.srt.tracker.gui.dialogs.StrategyHelpDialog;

/*
 *  Duties:
 *      Displays specific strategy.
 */
public abstract class StrategyPanelBase extends LinearLayout {
    /**
     * Null until a subclass assigns it after inflating its layout.
     */
    protected TextView numsView;
    protected Button helpButton;

    /**
     * Null here; subclasses create it on the first help click and reuse it.
     */
    protected StrategyHelpDialog dialog;

    public StrategyPanelBase(Context context) {
        super(context);
    }

    public StrategyPanelBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StrategyPanelBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Implementations return true when the refreshed text is non-empty.
     */
    public abstract boolean refreshNums();

    protected abstract void layoutHelpButton();

    public abstract String getStrategyId();

    public abstract void setVisible(boolean visible);
}
