// Stand-in for Firebase measurement (an analytics service, not rebuilt): it only keeps whether
// measurement is enabled.
package com.google.android.gms.measurement;

public class AppMeasurement {
    private boolean measurementEnabled;

    public AppMeasurement(boolean measurementEnabled) {
        this.measurementEnabled = measurementEnabled;
    }

    public void setMeasurementEnabled(boolean enabled) {
        this.measurementEnabled = enabled;
    }

    public boolean isMeasurementEnabled() {
        return measurementEnabled;
    }
}
