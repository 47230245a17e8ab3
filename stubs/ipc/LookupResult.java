/*
 * Part of the Google Analytics measurement stand-in (a service that is not rebuilt here): the
 * names the app's merged lifecycle callbacks use, keeping screens and a log of what was measured.
 */
package ipc;

public final class LookupResult {
}
