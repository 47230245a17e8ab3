/*
 * Part of the Firebase Analytics connector stand-in (a service that is not rebuilt here).
 */
package firebase.components;

public interface ComponentContainer {
    <T> T get(Class<T> type);
}
