/*
 * Passes each click that DebouncingOnClickListener lets through to the target's onViewClicked. The
 * target must be a TitleBar, or the cast fails.
 */
package listener;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.prisalin.scanner.view.TitleBar;

/**
 * Kind 2: the title bar's back button.
 */
public final class ClickListener extends DebouncingOnClickListener {
    public final Unbinder binding;
    public final Object target;
    public final int kind;

    public ClickListener(Unbinder binding, Object target, int kind) {
        this.binding = binding;
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void doClick(View v) {
        ((TitleBar) target).onViewClicked();
    }
}
