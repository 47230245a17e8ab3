package n1;

public final class ResultsUpdatedEvent {
}
