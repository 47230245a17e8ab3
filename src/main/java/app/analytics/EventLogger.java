package app.analytics;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.b1_2;
import com.google.android.gms.internal.measurement.x0_2;

import analytics.component.EventFilter;
import base.ShapeBase;
import support.MeasurementHost;

import java.util.concurrent.ConcurrentHashMap;

public final class EventLogger implements EventSink {
  public static volatile EventLogger instance;
  public final MeasurementHost measurement;

  public EventLogger(MeasurementHost measurement) {
    ShapeBase.checkNotNull(measurement);
    this.measurement = measurement;
    new ConcurrentHashMap<>();
  }

  /**
   * An event goes to the queue only when "fp" is not an excluded origin and both the parameter
   * check and the allow check pass; otherwise it is dropped without any signal.
   */
  public final void logEvent(String name, Bundle bundle) {
    if (!EventFilter.excludedOrigins.contains("fp")) {
      if (EventFilter.isValidParams(bundle, name)) {
        if (EventFilter.isAllowed("fp", name, bundle)) {
          b1_2 eventQueue = (b1_2) measurement.client;
          eventQueue.getClass();
          eventQueue.c(new x0_2(eventQueue, "fp", name, bundle, true));
        }
      }
    }
  }
}
