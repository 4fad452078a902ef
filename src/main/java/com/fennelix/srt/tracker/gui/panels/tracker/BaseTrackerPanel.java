/*
 * Supplies the shared touch handling for tracker panels. Each constructor casts the hosting
 * Context to ActivityTracker and builds a GestureDetector. onTouchEvent feeds every event to that
 * detector before it turns a down/up pair into a click. A double tap chooses between showDetails
 * and openRemarks using the stored double-tap setting named by getDoubleTapId, and a long press
 * calls showInfo, so subclasses only implement these hooks plus refresh.
 */
package com.fennelix.srt.tracker.gui.panels.tracker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.google.android.gms.resources.SmartRouletteTracker;
import com.fennelix.srt.share.model.AlertSetting;
import com.fennelix.srt.tracker.base.ActivityTracker;

/**
 * Based Panel used by all Panels
 */
public abstract class BaseTrackerPanel extends LinearLayout {

    protected ActivityTracker tracker;

    public BaseTrackerPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The cast throws ClassCastException if the panel is created from any Context that is not
        // an ActivityTracker.
        this.tracker = (ActivityTracker) context;
        this.gestureDetector = new GestureDetector(context, new GestureHandler());
    }

    public BaseTrackerPanel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.tracker = (ActivityTracker) context;
        this.gestureDetector = new GestureDetector(context, new GestureHandler());
    }

    public BaseTrackerPanel(Context context) {
        super(context);
        this.tracker = (ActivityTracker) context;
        this.gestureDetector = new GestureDetector(context, new GestureHandler());
    }

    public abstract void refresh();

    abstract void openRemarks();

    abstract void showInfo();

    abstract void showDetails();

    public abstract String getDoubleTapId();

    private GestureDetector gestureDetector;
    /**
     * Set on ACTION_DOWN so that only an ACTION_UP following a down in this view produces a click.
     */
    boolean touchDown = false;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        this.gestureDetector.onTouchEvent(event);
        super.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDown = true;
                // Returning true on down is what keeps the later events of the gesture coming to
                // this view, including the up and the second tap the detector needs.
                return true;
            case MotionEvent.ACTION_UP: {
                if (touchDown) {
                    touchDown = false;
                    performClick();
                    return true;
                }
                break;
            }
        }
        return false;
    }

    @Override
    public boolean performClick() {
        super.performClick();
        return true;
    }

    private class GestureHandler extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // With no id the panel always opens details. With an id, details open only when the
            // setting exists and its value is 1; a missing setting or any other value, such as 0,
            // opens remarks instead.
            if (getDoubleTapId() != null) {
                AlertSetting setting = SmartRouletteTracker.getTracker().getDtapSetting(getDoubleTapId());
                if (setting != null && 1 == setting.getValue()) {
                    showDetails();
                } else {
                    openRemarks();
                }
            } else {
                showDetails();
            }

            return super.onDoubleTap(e);
        }

        @Override
        public void onLongPress(MotionEvent e) {
            showInfo();
            super.onLongPress(e);
        }
    }

}
