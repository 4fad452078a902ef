// Stand-in for Firebase measurement's start parameters (an analytics service, not rebuilt).
package com.google.android.gms.measurement.internal;

import android.os.Bundle;

public class MeasurementParams {
    final boolean dataCollectionDefaultEnabled;

    private MeasurementParams(boolean dataCollectionDefaultEnabled) {
        this.dataCollectionDefaultEnabled = dataCollectionDefaultEnabled;
    }

    /** Collection is on unless the bundle says otherwise. */
    public static MeasurementParams fromBundle(Bundle bundle) {
        return new MeasurementParams(bundle.getBoolean("dataCollectionDefaultEnabled", true));
    }
}
