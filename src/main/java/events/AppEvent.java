package events;

/**
 * Type 13: the app came to the foreground; 14: it went to the background.
 */
public final class AppEvent {
    public final int type;

    public AppEvent(int type) {
        this.type = type;
    }
}
