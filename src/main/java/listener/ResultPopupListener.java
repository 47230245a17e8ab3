package listener;

import com.prisalin.scanner.ui.ScanFragment;
import com.prisalin.xpopup.core.BasePopupView;
import com.prisalin.xpopup.interfaces.XPopupCallback;

/**
 * While the result popup shows, the tips are hidden; when it closes, scanning resumes.
 */
public final class ResultPopupListener implements XPopupCallback {
    public final ScanFragment fragment;

    public ResultPopupListener(ScanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onShow(BasePopupView popupView) {
        ScanFragment.updateTipsVisibility(fragment, true);
    }

    @Override
    public void onDismiss(BasePopupView popupView) {
        ScanFragment.updateTipsVisibility(fragment, false);
        fragment.resumeCamera();
    }
}
