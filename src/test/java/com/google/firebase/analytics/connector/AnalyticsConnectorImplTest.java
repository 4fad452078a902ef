/*
 * Checks that AnalyticsConnectorImpl.getInstance gives one connector per app and registers one
 * handler, and that a data-collection change delivered to that handler switches measurement off.
 * The fake Subscriber only records handlers, so the test calls them itself.
 */
package com.google.firebase.analytics.connector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.android.gms.measurement.AppMeasurement;
import com.google.android.gms.measurement.internal.MeasurementManager;
import com.google.firebase.DataCollectionDefaultChange;
import com.google.firebase.FirebaseApp;
import com.google.firebase.events.Event;
import com.google.firebase.events.EventHandler;
import com.google.firebase.events.Subscriber;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

@RunWith(RobolectricTestRunner.class)
@SuppressWarnings({"rawtypes", "unchecked"})
public class AnalyticsConnectorImplTest {

	@Test
	public void oneConnectorForwardsDataCollectionChanges() {
		Context context = RuntimeEnvironment.getApplication();
		List<EventHandler> handlers = new ArrayList<>();
		FirebaseApp app = new FirebaseApp(true, true);
		Subscriber subscriber = new Subscriber() {
			@Override
			public <T> void subscribe(Class<T> type, Executor executor, EventHandler<? super T> handler) {
				// Records the handler and ignores the executor, so the handler runs synchronously
				// when the test calls it.
				handlers.add(handler);
			}
		};
		AnalyticsConnector connector = AnalyticsConnectorImpl.getInstance(app, context, subscriber);
		// A repeated getInstance must return the same connector without subscribing again.
		assertSame(connector, AnalyticsConnectorImpl.getInstance(app, context, subscriber));
		assertEquals(1, handlers.size());

		// Null params only work because the manager already exists for this process; a fresh one
		// would dereference them.
		AppMeasurement measurement = MeasurementManager.getInstance(context, null).getAppMeasurement();
		assertTrue(measurement.isMeasurementEnabled());
		// Passing a false change must disable measurement.
		handlers.get(0).handle(new Event(DataCollectionDefaultChange.class, new DataCollectionDefaultChange(false)));
		assertFalse(measurement.isMeasurementEnabled());
	}
}
