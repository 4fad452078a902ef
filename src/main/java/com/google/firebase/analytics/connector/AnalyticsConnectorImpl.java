/*
 * Provides one process-wide analytics connector that wraps an AppMeasurement obtained from
 * MeasurementManager. getInstance creates it lazily with double-checked locking on a volatile
 * field. For the default app it passes the data collection default in the bundle and subscribes to
 * later changes, forwarding each one to the measurement instance under the class lock.
 */
package com.google.firebase.analytics.connector;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.measurement.AppMeasurement;
import com.google.android.gms.measurement.internal.MeasurementManager;
import com.google.android.gms.measurement.internal.MeasurementParams;
import com.google.firebase.DataCollectionDefaultChange;
import com.google.firebase.FirebaseApp;
import com.google.firebase.events.Subscriber;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Implementation of {@link AnalyticsConnector}.
 */
public class AnalyticsConnectorImpl implements AnalyticsConnector {

    private static volatile AnalyticsConnector instance;

    private final AppMeasurement appMeasurement;

    /**
     * A ConcurrentHashMap, so it rejects null keys and values.
     */
    final Map<String, Object> valuesByKey;

    private AnalyticsConnectorImpl(AppMeasurement appMeasurement) {
        Preconditions.checkNotNull(appMeasurement);
        this.appMeasurement = appMeasurement;
        this.valuesByKey = new ConcurrentHashMap<>();
    }

    /**
     * Each precondition throws on a null argument, and also on a null application context; the
     * checks run on every call, even when the instance already exists.
     */
    public static AnalyticsConnector getInstance(FirebaseApp firebaseApp, Context context, Subscriber firebaseAnalyticsConnector) {
        Preconditions.checkNotNull(firebaseApp);
        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(firebaseAnalyticsConnector);
        Preconditions.checkNotNull(context.getApplicationContext());
        if (instance == null) {
            synchronized (AnalyticsConnectorImpl.class) {
                // The second check inside the lock stops two threads that both saw null from
                // creating two instances.
                if (instance == null) {
                    // A non-default app gets an empty bundle and no subscription.
                    Bundle bundle = new Bundle(1);
                    if (firebaseApp.isDefaultApp()) {
                        // Forwards changes of the data collection default to the measurement instance.
                        firebaseAnalyticsConnector.subscribe(DataCollectionDefaultChange.class, Runnable::run, event -> {
                            boolean enabled = event.getPayload().enabled;
                            synchronized (AnalyticsConnectorImpl.class) {
                                ((AnalyticsConnectorImpl) instance).appMeasurement.setMeasurementEnabled(enabled);
                            }
                        });
                        bundle.putBoolean("dataCollectionDefaultEnabled", firebaseApp.isDataCollectionDefaultEnabled());
                    }
                    instance = new AnalyticsConnectorImpl(MeasurementManager.getInstance(context, MeasurementParams.fromBundle(bundle)).getAppMeasurement());
                }
            }
        }
        return instance;
    }
}
