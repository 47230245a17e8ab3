package callbacks;

import android.app.Activity;
import android.view.View;

import com.google.zxing.Result;
import com.google.zxing.client.result.ResultParser;
import com.prisalin.scanner.entity.BaseResult;
import com.prisalin.scanner.ui.MainActivity;
import com.prisalin.scanner.ui.MyCodesActivity;

import app.qrresult.ScanResultHandler;
import adapter.ResultAdapter;

/**
 * Kind 3: the update dialog closed, so scanning resumes on the main screen. Kind 4: a long press
 * on a history row copies that code, re-parsed from its text as the detail screen does.
 */
public final class ActivityCallback implements Runnable, ResultAdapter.OnItemLongClickListener {
    public final Activity activity;
    public final int kind;

    public ActivityCallback(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        MainActivity mainActivity = (MainActivity) activity;
        if (mainActivity.scanFragment != null) {
            mainActivity.scanFragment.resumeCamera();
        }
    }

    @Override
    public boolean onItemLongClick(ResultAdapter adapter, View view, int position) {
        BaseResult item = ((MyCodesActivity) activity).results.get(position);
        BaseResult result = BaseResult.reParse(ResultParser.parseResult(
                new Result(item.getText(), null, null, item.getBarcodeFormat())), item.getText());
        ScanResultHandler.copyToClipboard(activity, result);
        return true;
    }
}
