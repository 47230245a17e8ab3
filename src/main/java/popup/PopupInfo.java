package popup;

import android.view.View;

import com.prisalin.xpopup.interfaces.XPopupCallback;

/**
 * How a popup behaves: what dismisses it, its background, and who is told when it shows and
 * dismisses.
 */
public final class PopupInfo {
    public Boolean dismissOnBackPressed = Boolean.TRUE;
    public Boolean dismissOnTouchOutside = Boolean.TRUE;
    public Boolean autoDismiss = Boolean.TRUE;
    public Boolean hasShadowBg = Boolean.TRUE;
    public View anchorView;
    public boolean enableDrag = true;
    public boolean hasBlurBg;
    public boolean isModal;
    public XPopupCallback popupCallback;
}
