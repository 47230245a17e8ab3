/*
 * Forwards named events with a parameter Bundle to the measurement client under the fixed origin
 * "fp". logEvent runs three gates in order: the origin exclusion set, parameter validation, then
 * the allow check. It queues a LogEventTask only when all three pass; otherwise the event is
 * dropped without notice.
 */
package app.analytics;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.MeasurementClient;
import com.google.android.gms.internal.measurement.LogEventTask;

import analytics.component.EventFilter;
import com.google.android.gms.common.internal.Preconditions;
import support.MeasurementHost;

public final class EventLogger implements EventSink {
  public static volatile EventLogger instance;
  public final MeasurementHost measurement;

  public EventLogger(MeasurementHost measurement) {
    Preconditions.checkNotNull(measurement);
    this.measurement = measurement;
  }

  public final void logEvent(String name, Bundle bundle) {
    if (!EventFilter.excludedOrigins.contains("fp")) {
      if (EventFilter.isValidParams(bundle, name)) {
        if (EventFilter.isAllowed("fp", name, bundle)) {
          MeasurementClient eventQueue = measurement.client;
          eventQueue.execute(new LogEventTask(eventQueue, "fp", name, bundle, true));
        }
      }
    }
  }
}
