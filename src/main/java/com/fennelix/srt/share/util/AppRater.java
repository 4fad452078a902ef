/*
 * Decides on each call whether to prompt the user to rate the app, and builds that prompt in code.
 * checkRateReminder bumps a launch counter and records the first-launch time in a private
 * preferences file. Once both thresholds are met, it hands its still-open editor to showRateDialog
 * before applying it. The rate and thanks buttons set a dont_show_again flag through that same
 * editor, which makes every later check return at once; the remind button only dismisses, so the
 * prompt comes back on the next qualifying call.
 */
package com.fennelix.srt.share.util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.resources.R;

public class AppRater {

    public static void checkRateReminder(Context context) {
        // Any result other than 0, the success code, means Play Services is unusable, so no prompt
        // is shown and nothing is counted.
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) != 0) {
            return;
        }

        final SharedPreferences prefs = context.getSharedPreferences("SmartRouletteTrackerPrefs", Context.MODE_PRIVATE);
        // Once the flag is set, the launch counter stops advancing too.
        if (prefs.getBoolean("dont_show_again", false)) {
            return;
        }

        final SharedPreferences.Editor editor = prefs.edit();
        long launchCount = prefs.getLong("launch_count", 0);
        launchCount += 1;
        editor.putLong("launch_count", launchCount);

        Long dateFirstLaunch = prefs.getLong("date_first_launch", 0L);
        // A stored 0 means no first launch was recorded yet, so this call stamps the current time.
        if (dateFirstLaunch == 0L) {
            dateFirstLaunch = System.currentTimeMillis();
            editor.putLong("date_first_launch", dateFirstLaunch);
        }

        // Wait at least 7 launches and 3 days
        if (launchCount >= 7) {
            // Three days is 259,200,000 ms; with a first launch at time T, a seventh launch at T
            // plus two days shows nothing, but any later launch past T plus three days does.
            if (System.currentTimeMillis() >= dateFirstLaunch + (3 * 24 * 60 * 60 * 1000L)) {
                showRateDialog(context, editor);
            }
        }
        // The dialog does not block, so this apply runs right after show and persists the new
        // counter; button clicks write later through the same editor.
        editor.apply();
    }

    private static void showRateDialog(final Context context, final SharedPreferences.Editor editor) {
        final Dialog dialog = new Dialog(context);
        dialog.setTitle("Smart Roulette Tracker");

        LinearLayout ll = new LinearLayout(context);
        ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ll.setOrientation(LinearLayout.VERTICAL);

        TextView tv = new TextView(context);
        tv.setText(context.getText(R.string.dialog_app_rater_message));
        tv.setWidth(240);
        tv.setPadding(4, 0, 4, 10);
        tv.setGravity(Gravity.CENTER);
        ll.addView(tv);

        Button rateButton = new Button(context);
        rateButton.setText(context.getText(R.string.dialog_app_rater_rate));
        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor.putBoolean("dont_show_again", true);
                // commit writes synchronously, so the flag is stored before the store activity
                // takes over.
                editor.commit();
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.fennelix.srt")));
                dialog.dismiss();
            }
        });
        ll.addView(rateButton);

        Button remindButton = new Button(context);
        remindButton.setText(context.getText(R.string.dialog_app_rater_remind));
        remindButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves the counters as they are, so the next call past the thresholds shows the
                // dialog again.
                dialog.dismiss();
            }
        });
        ll.addView(remindButton);

        Button thanksButton = new Button(context);
        thanksButton.setText(context.getText(R.string.dialog_app_rater_thanks));
        thanksButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editor != null) {
                    editor.putBoolean("dont_show_again", true);
                    editor.commit();
                }
                dialog.dismiss();
            }
        });
        ll.addView(thanksButton);

        dialog.setContentView(ll);
        dialog.show();
    }
}
