package com.fennelix.srt.tracker.gui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.resources.R;
import com.google.android.gms.resources.SmartRouletteTracker;
import com.fennelix.srt.share.model.NumberGroups;
import com.fennelix.srt.share.model.ToggleItem;
import com.fennelix.srt.tracker.gui.panels.strategy.StrategyGunSalute;
import com.fennelix.srt.tracker.gui.panels.strategy.StrategyLuckyNine;
import com.fennelix.srt.tracker.gui.panels.strategy.StrategyNeighbors;
import com.fennelix.srt.tracker.gui.panels.strategy.StrategyPanelBase;
import com.fennelix.srt.tracker.gui.panels.strategy.StrategyUniqueNums;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Displays all the active strategies in a small grid configuration.
 */
public class StrategyDialog extends Dialog implements NumberGroups {
	
	private Map<String, StrategyPanelBase> strategyPanels;
	private Button closeButton;
	
	/**
	 * Constructs a new dialog with the given Activity Tracker context.
	 * 
	 * @param trackerContext Activity Tracker context.
	 */
	public StrategyDialog(final Context trackerContext) { 
		super(trackerContext);
		setupViews();
	}
	
	/**
	 * Initializes user interface components for the strategies dialog.
	 */
	private void setupViews() {
		
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    // The window background is replaced before the content view is set.
	    getWindow().setBackgroundDrawableResource(R.drawable.transpix_nodpi);
	    setCancelable(true);
        setContentView(R.layout.dlg_strategy);
        
        // Runs after setContentView so the window already carries this layout.
        adjustWindowWidth();
        
        // Keys must equal the names of the ToggleItems from getToggles(). hasActiveStrategy
        // matches on them, and refresh() looks panels up by them.
        strategyPanels = new HashMap<String, StrategyPanelBase>(4);
        
        final StrategyLuckyNine luckyNine = (StrategyLuckyNine) findViewById(R.id.dlg_strategy_panel_luckynine);
        strategyPanels.put("id_show_lucky_nine", luckyNine);
        
        final StrategyUniqueNums uniqueNums = (StrategyUniqueNums) findViewById(R.id.dlg_strategy_panel_uniquenums);
        strategyPanels.put("id_show_unique_nums", uniqueNums);

        final StrategyGunSalute gunSalute = (StrategyGunSalute) findViewById(R.id.dlg_strategy_panel_gunsalute);
        strategyPanels.put("id_show_gun_salute", gunSalute);
        
        final StrategyNeighbors neighbors = (StrategyNeighbors) findViewById(R.id.dlg_strategy_panel_neighbours);
        strategyPanels.put("id_show_neighbours", neighbors);

		closeButton = (Button)findViewById(R.id.dlg_strategy_close_Button);
		closeButton.setOnClickListener(new View.OnClickListener() {
	
			@Override
			public void onClick(View v) {
				close();
			}
		});
		
		// Needs the header from the content view, so it must follow setContentView.
		adjustCloseButtonSize();
	}
	
	/**
	 * Adjusts the size of the close button to match the text size on the strategy panels.
	 */
	private void adjustCloseButtonSize() {

		// Adjust the size of the close button based on header text
		final TextView header = (TextView) findViewById(R.id.dlg_strategy_header);
		final float textSize = header.getTextSize();
		
		// The close button scales with the header text. At a text size of 20 px it is 70x30 px.
		closeButton.getLayoutParams().width = (int)(textSize * 3.5f);
		closeButton.getLayoutParams().height = (int)(textSize * 1.5f);
	}
	
	
	/**
	 * Check if any of the strategies are enabled and have signals.
	 * 
	 * @return <i>true</i> if any strategies are enabled and have active signals, otherwise <i>false</i>.
	 */
	public boolean hasActiveStrategy() {
		
		boolean hasActiveStrategy = false;
		
		// Go through the strategy panels to see if any have been enabled and have signals
		for (StrategyPanelBase strategyPanel : strategyPanels.values()) {
		    List<ToggleItem> strategies = SmartRouletteTracker.getTracker().getToggles();
		    for (ToggleItem strategy : strategies) {
		        // Operand order matters. refreshNums() runs for every panel whose name matches,
		        // even a disabled one, before isEnabled() is checked. Because the loop never stops
		        // early, all matching panels are refreshed.
		        if (strategy.getName().equals(strategyPanel.getStrategyId()) &&
		                strategyPanel.refreshNums() &&
		                strategy.isEnabled()) {
	    		    hasActiveStrategy = true;
		        }
		    }
		}
		
		return hasActiveStrategy;
	}

	/**
	 * Toggles visible the strategies that are enabled and shows the dialog.
	 */
	public void refresh() {
	    List<ToggleItem> strategies = SmartRouletteTracker.getTracker().getToggles();
        for (ToggleItem strategy : strategies) {
            // A strategy name with no panel in the map returns null here.
            strategyPanels.get(strategy.getName()).setVisible(strategy.isEnabled());
        }
		
		show();
	}
	
	public void close() {
		dismiss();
	}
	
	/*
     * Adjust dialog window width based on screen width
     */
    public void adjustWindowWidth() {

        final Resources res = getContext().getResources();
        final DisplayMetrics metrics = res.getDisplayMetrics();
        // Longer screen side in pixels, used whatever the orientation.
        float width = metrics.widthPixels < metrics.heightPixels ? metrics.heightPixels : metrics.widthPixels;
        float widthFraction = 1.0f;

        // Small low-dpi screens take 95%, large mid-dpi ones 70%, all others 85%. For 480x800 px
        // at 240 dpi (density 1.5), 800/1.5 is about 533 dp, so the width is 760 px. For 1200x1920
        // px at 320 dpi (density 2.0), 960 dp gives 1344 px.
        if (metrics.densityDpi <= DisplayMetrics.DENSITY_HIGH && (width / metrics.density) < 600 ) {
            widthFraction = 0.95f;

        } else if (metrics.densityDpi <= DisplayMetrics.DENSITY_XHIGH && (width / metrics.density) >= 720  ) {
            widthFraction = 0.7f;
            
        } else {
            widthFraction = 0.85f;
        }
        
    	WindowManager.LayoutParams params = getWindow().getAttributes();
    	params.width = (int)(width * widthFraction);
    }
    
    @Override
    public void onBackPressed() {
        // Back goes through close() like the Close button.
        close();
    }

}
