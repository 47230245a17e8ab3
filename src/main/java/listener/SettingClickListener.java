/*
 * Sends a debounced click on a settings row to the matching SettingActivity handler, by the kind
 * fixed at construction; kinds 0 to 5 each have their own case.
 */
package listener;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.prisalin.scanner.ui.SettingActivity;

/**
 * The settings rows: 0 sound, 1 vibrate, 2 auto-open, 3 contact, 4 privacy, 5 rate, 6 recommend.
 */
public final class SettingClickListener extends DebouncingOnClickListener {
    public final SettingActivity activity;
    public final int kind;

    public SettingClickListener(SettingActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void doClick(View v) {
        switch (kind) {
            case 0:
                activity.onSettingSoundClicked();
                break;
            case 1:
                activity.onSettingVibrateClicked();
                break;
            case 2:
                activity.onSettingAutoOpenClicked();
                break;
            case 3:
                activity.onSettingContactClicked();
                break;
            case 4:
                activity.onSettingPrivateClicked();
                break;
            case 5:
                activity.onSettingRateClicked();
                break;
            // Kind 6 goes here, and so does any other unmatched value, including negatives.
            default:
                activity.onSettingRecommendClicked();
                break;
        }
    }
}
