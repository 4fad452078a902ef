/*
 * Shows the lucky-nine strategy: the tracker's sector summary as text, plus a help button that
 * opens a strategy help dialog. After inflating its layout, the constructor fills the shared
 * numsView and helpButton fields from the base class. It then links the button to showDialog and
 * sizes it from the header's text size. Each refreshNums call replaces the text and returns
 * whether the summary was non-empty.
 */
package com.fennelix.srt.tracker.gui.panels.strategy;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.resources.R;
import com.google.android.gms.resources.SmartRouletteTracker;
import com.fennelix.srt.share.model.Strategy;
import com.fennelix.srt.tracker.gui.dialogs.StrategyHelpDialog;

/*
 *  Duties: Displays 'LUCKYNINE' strategy
 */
public class StrategyLuckyNine extends StrategyPanelBase {

    /**
     * Taking an AttributeSet allows inflation of this panel from XML.
     */
    public StrategyLuckyNine(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        // instantiate and init the layout, as defined in the xml
        LayoutInflater.from(getContext()).inflate(R.layout.panel_strategy_luckynine, this);
        // assign references to the views
        numsView = (TextView)findViewById(R.id.panel_strategy_luckynine_nums);
        helpButton = (Button)findViewById(R.id.panel_strategy_luckynine_help_Button);
        // assign listener to the help button
        helpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog();
            }
        });
        // size the help button relative to the header text
        layoutHelpButton();
    }

    @Override
    public boolean refreshNums() {
        // A new summary is read on each call, so the shown text tracks the current spins; an empty
        // one yields false.
        String text = SmartRouletteTracker.getTracker().summarizeSectors();
        numsView.setText(text);
        return (!text.isEmpty());
    }

    // size the help button relative to the header text
    @Override
    protected void layoutHelpButton() {
        TextView label = (TextView)findViewById(R.id.panel_strategy_luckynine_header);
        float base = label.getTextSize();
        // Width is three times and height 1.4 times the header text size, e.g. 30 px text gives 90
        // by 42 px.
        helpButton.getLayoutParams().width = (int)(base * 3.0f);
        helpButton.getLayoutParams().height = (int)(base * 1.4f);
    }

    public void showDialog() {
        // The dialog is created lazily once and reused afterwards.
        if(dialog == null) {
            dialog = new StrategyHelpDialog(getContext(), Strategy.LUCKY_NINE);
        }
        dialog.display();
    }

    @Override
    public String getStrategyId() {
        // Constant key identifying this strategy panel.
        return "id_show_lucky_nine";
    }

    @Override
    public void setVisible(boolean visible) {
        // GONE removes the panel from layout, so it takes no space while hidden.
        setVisibility(visible ? VISIBLE : GONE);
    }
}
