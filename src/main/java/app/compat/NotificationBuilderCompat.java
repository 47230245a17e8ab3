/*
 * Notification fields held as plain public data, plus text truncation and a two-way link with a
 * style.
 */
package app.compat;

import android.app.PendingIntent;
import android.os.Bundle;

import java.util.ArrayList;

public final class NotificationBuilderCompat {

    public static CharSequence truncateText(String text) {
        if (text == null) {
            return text;
        } else {
            // Caps text at 5120 characters: a 6000-character string returns its first 5120,
            // shorter text and null come back unchanged.
            return text.length() > 5120 ? text.subSequence(0, 5120) : text;
        }
    }

    public ArrayList actions;
    public CharSequence contentText;
    public CharSequence contentTitle;
    public PendingIntent contentIntent;
    public Bundle extras;
    public NotificationStyleHolder style;
    public boolean showWhen;
    public String channelId;
    public int priority;
    public ArrayList people;
    public boolean ongoing;
    public boolean groupSummary;
    public ArrayList persons;

    public final void setStyle(NotificationStyleHolder style) {
        if (this.style != style) {
            this.style = style;
            // Links the style back to this builder; the recursive call then finds the same style
            // and returns at once.
            if (this.style.builder != this) {
                this.style.builder = this;
                this.setStyle(this.style);
            }
        }
    }
}
