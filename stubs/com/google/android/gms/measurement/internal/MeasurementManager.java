// Stand-in for Firebase measurement (an analytics service, not rebuilt): one manager per process,
// holding one AppMeasurement that starts as its parameters say.
package com.google.android.gms.measurement.internal;

import android.content.Context;

import com.google.android.gms.measurement.AppMeasurement;

public class MeasurementManager {
    private static MeasurementManager instance;
    private final AppMeasurement appMeasurement;

    private MeasurementManager(MeasurementParams params) {
        appMeasurement = new AppMeasurement(params.dataCollectionDefaultEnabled);
    }

    public static synchronized MeasurementManager getInstance(Context context, MeasurementParams params) {
        if (instance == null) {
            instance = new MeasurementManager(params);
        }
        return instance;
    }

    public AppMeasurement getAppMeasurement() {
        return appMeasurement;
    }
}
