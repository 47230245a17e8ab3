/*
 * Part of the Firebase Analytics connector stand-in (a service that is not rebuilt here).
 */
package com.google.firebase.analytics.connector.internal;

import app.analytics.EventLogger;
import firebase.components.ComponentContainer;
import support.MeasurementHost;

/**
 * Builds the one connector from the measurement host that the container holds.
 */
public final class AnalyticsConnectorRegistrar {

    public static synchronized Object _lambda$getComponents$0$AnalyticsConnectorRegistrar(ComponentContainer container) {
        if (EventLogger.instance == null) {
            EventLogger.instance = new EventLogger(container.get(MeasurementHost.class));
        }
        return EventLogger.instance;
    }
}
