/*
 * An event class with no state; posting it is the signal.
 */
package event;

public final class SettingUpdateEvent {
}
