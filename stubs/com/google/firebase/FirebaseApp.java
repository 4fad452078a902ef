// Stand-in for Firebase's app object (an analytics service, not rebuilt).
package com.google.firebase;

public class FirebaseApp {
    private final boolean defaultApp;
    private final boolean dataCollectionDefaultEnabled;

    /**
     * Public here, unlike Firebase, whose apps come from initializeApp.
     */
    public FirebaseApp(boolean defaultApp, boolean dataCollectionDefaultEnabled) {
        this.defaultApp = defaultApp;
        this.dataCollectionDefaultEnabled = dataCollectionDefaultEnabled;
    }

    public boolean isDefaultApp() {
        return defaultApp;
    }

    public boolean isDataCollectionDefaultEnabled() {
        return dataCollectionDefaultEnabled;
    }
}
