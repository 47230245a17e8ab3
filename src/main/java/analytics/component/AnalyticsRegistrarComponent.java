/*
 * A stateless component factory whose create call passes the container straight to a static method
 * of AnalyticsConnectorRegistrar and returns what it builds; one shared instance is exposed.
 */
package analytics.component;

import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar;

import firebase.components.ComponentContainer;
import firebase.components.ComponentFactory;

public final class AnalyticsRegistrarComponent implements ComponentFactory {

    public static final AnalyticsRegistrarComponent INSTANCE = new AnalyticsRegistrarComponent();

    @Override
    public final Object create(ComponentContainer componentContainer) {
        return AnalyticsConnectorRegistrar._lambda$getComponents$0$AnalyticsConnectorRegistrar(componentContainer);
    }
}
