package n1;

public final class RemoteConfigEvent {
}
