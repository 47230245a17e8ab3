/*
 * Part of the Google Analytics measurement stand-in (a service that is not rebuilt here): the
 * names the app's merged lifecycle callbacks use, keeping screens and a log of what was measured.
 */
package measurement;

public final class AppHolder {
    public final Object owner;

    public AppHolder(Object owner) {
        this.owner = owner;
    }
}
