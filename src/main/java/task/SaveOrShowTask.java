package task;

import com.prisalin.scanner.result.ResultStore;
import com.prisalin.xpopup.impl.LoadingPopupView;
import com.tencent.mmkv.MMKV;

import util.JsonUtils;

/**
 * Kind 17: saves the history as JSON under the key it is loaded from. Kind 22: shows the loading
 * popup's title.
 */
public final class SaveOrShowTask implements Runnable {
    public final Object target;
    public final int kind;

    public SaveOrShowTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 17) {
            ResultStore store = (ResultStore) target;
            MMKV.defaultMMKV().encode(ResultStore.KEY_RESULTS, JsonUtils.GSON.toJson(store.results));
        } else {
            LoadingPopupView popup = (LoadingPopupView) target;
            popup.titleView.setText(popup.title);
        }
    }
}
