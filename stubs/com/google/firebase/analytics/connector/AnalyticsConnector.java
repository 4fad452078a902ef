// Stand-in for Firebase's analytics connector interface (an analytics service, not rebuilt).
package com.google.firebase.analytics.connector;

public interface AnalyticsConnector {
}
