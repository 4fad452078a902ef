package com.fennelix.srt.share.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;

import com.google.android.gms.resources.SmartRouletteTracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RouletteTrackerTest {

	@Test
	public void appStartsAndLoadsItsState() {
		assertSame(SmartRouletteTracker.getInstance(), SmartRouletteTracker.getInstance());
		RouletteTracker tracker = SmartRouletteTracker.getTracker();
		assertEquals(Region.EU, RouletteTracker.region);
		assertEquals(9, tracker.getEntry("id_alert_column_1").getThreshold());
	}
}
