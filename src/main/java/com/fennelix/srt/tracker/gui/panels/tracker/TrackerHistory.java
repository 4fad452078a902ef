/*
 * Lists the spin history in a ListView through HistoryAdapter and shows the number of spins above
 * it. Its input button opens the roulette table dialog. The adapter wraps the list returned by the
 * tracker, so refresh() only rewrites the count, tells the adapter its data changed and scrolls
 * back to the first row. A touch listener lets the list scroll inside a parent that scrolls too.
 * resizeToRow sets the panel width from a sample row's text, and the button height from that
 * width.
 */
package com.fennelix.srt.tracker.gui.panels.tracker;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.resources.R;
import com.google.android.gms.resources.SmartRouletteTracker;
import com.fennelix.srt.tracker.base.ActivityTracker;
import com.fennelix.srt.tracker.gui.models.HistoryAdapter;

import java.util.ArrayList;
import java.util.List;

public class TrackerHistory extends BaseTrackerPanel {
    private ListView listView;
    private List<Integer> history;
    private ArrayAdapter<Integer> adapter;
    private TextView spinsText;
    /**
     * Divides the width in resizeToRow to get the input button's height: a width of 180px gives a
     * height of 80px.
     */
    final float ratio = 2.25f;
    private Button inputButton;

    public TrackerHistory(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.panel_tracker_history, this);

        inputButton = (Button) findViewById(R.id.panel_tracker_history_input_Button);
        inputButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the context is not an ActivityTracker, the button does nothing.
                if (getContext() instanceof ActivityTracker) {
                    ((ActivityTracker) getContext()).showRouletteTableDialog();
                }
            }
        });

        // With no tracker the list starts empty. Otherwise the adapter is bound to the list
        // getHistory returns, and refresh() only notifies it, so new spins appear only if they land
        // in that same list.
        history = SmartRouletteTracker.getTracker() == null ?
                new ArrayList<Integer>() : SmartRouletteTracker.getTracker().getTracker().getHistory();
        listView = (ListView) findViewById(R.id.panel_tracker_history_ListView);
        setListViewScrollable(listView);
        spinsText = (TextView) findViewById(R.id.panel_tracker_history_spins_TextView);
        // Shows the starting count; refresh() keeps it current after that.
        spinsText.setText(String.valueOf(history.size()));
        adapter = new HistoryAdapter<>(getContext(), history);
        listView.setAdapter(adapter);
    }

    private void setListViewScrollable(ListView listView) {
        // ACTION_DOWN stops the parent from taking over the gesture, so the list scrolls by
        // itself. ACTION_UP gives control back. Every event, including ACTION_MOVE, is still
        // passed to the list's own onTouchEvent, and returning true marks it as handled.
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Lock scrollView
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        break;
                    case MotionEvent.ACTION_UP:
                        // Because the touch is consumed here, performClick is called by hand so
                        // click handling and accessibility still see the tap.
                        v.performClick();
                        // Allow parent -> child scroll
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                v.onTouchEvent(event);
                return true;
            }
        });
    }

    @Override
    public void refresh() {
        spinsText.setText(String.valueOf(history.size()));
        // This only works while the adapter still holds the same list instance that history points
        // to.
        adapter.notifyDataSetChanged();
        if (history != null && history.size() > 0)
            listView.setSelection(0);
    }

    @Override
    void openRemarks() {

    }

    @Override
    public void showInfo() {

    }

    @Override
    public void showDetails() {

    }

    @Override
    public String getDoubleTapId() {
        // Returns null because this panel has no double-tap id.
        return null;
    }

    public void resizeToRow() {
        // The row is inflated without a parent only so its TextView's paint can be used for
        // measuring; it is never shown.
        RelativeLayout row = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.model_history_row, null);
        TextView textView = (TextView) row.findViewById(R.id.model_history_row_TextView);
        Rect bounds = new Rect();
        // The panel becomes exactly as wide as this sample text drawn in the row's font, with its
        // spaces included.
        String testLong = "  35  00  36  ";
        textView.getPaint().getTextBounds(testLong, 0, testLong.length(), bounds);
        int width = bounds.width();
        getLayoutParams().width = width;
        // For example, a measured width of 225px gives an input button 100px tall.
        inputButton.getLayoutParams().height = (int) (width / ratio);
    }
}
