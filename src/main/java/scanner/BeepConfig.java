/*
 * Holds two settings flags: beep off and vibration on by default.
 */
package scanner;

public abstract class BeepConfig {
  public boolean enabled = false;
  public boolean vibrateEnabled = true;
}
