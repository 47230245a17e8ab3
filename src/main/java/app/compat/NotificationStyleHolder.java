package app.compat;

/**
 * Style text plus the builder back-link set by NotificationBuilderCompat.setStyle.
 */
public final class NotificationStyleHolder {

    public NotificationBuilderCompat builder;
    public CharSequence text;

    public NotificationStyleHolder() {
    }
}
