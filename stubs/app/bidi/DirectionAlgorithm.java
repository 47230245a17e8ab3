/*
 * Part of the text-direction stand-in for the androidx.core internals that the bundled
 * BidiFormatter copy calls.
 */
package app.bidi;

/**
 * Decides the direction of the first count characters: 0 right-to-left, 1 left-to-right, 2 unknown.
 */
public interface DirectionAlgorithm {
    int detect(CharSequence text, int count);
}
