/*
 * Tapping a row in the history list starts the detail screen for the result at that row.
 */
package listener;

import android.content.Intent;
import android.view.View;

import com.prisalin.scanner.ui.CodeDetailActivity;
import com.prisalin.scanner.ui.MyCodesActivity;

import adapter.ResultAdapter;

/**
 * Kind 9: tapping a history row opens its detail.
 */
public final class ResultItemAction implements ResultAdapter.OnItemClickListener {
    public final MyCodesActivity activity;
    public final int kind;

    public ResultItemAction(MyCodesActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onItemClick(ResultAdapter adapter, View view, int position) {
        Intent intent = new Intent(activity, CodeDetailActivity.class);
        // The row position indexes activity.results directly, so the adapter's rows must match
        // that list's order.
        intent.putExtra("key_result_code", activity.results.get(position));
        activity.startActivity(intent);
    }
}
