/*
 * A fieldless event type; receivers act on its arrival alone.
 */
package event;

public final class ResultsUpdatedEvent {
}
