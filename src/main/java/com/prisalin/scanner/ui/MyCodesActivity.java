/*
 * Lists the stored scan and generated results, switching to an empty view when there are none. It
 * keeps ResultStore's own list reference rather than a copy, so the emptiness check sees entries
 * that addResult inserts at the front. The ResultsUpdatedEvent that addResult posts then triggers
 * a visibility update and full refresh on the main thread.
 */
package com.prisalin.scanner.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prisalin.scanner.entity.BaseResult;
import com.prisalin.scanner.result.ResultStore;
import com.prisalin.scanner.R;
import com.prisalin.scanner.ui.base.BaseActivity;
import com.prisalin.scanner.view.TitleBar;

import callbacks.ActivityCallback;

import org.greenrobot.eventbus.Subscribe;

import scanner.ClickHandler;

import java.util.List;

import listener.ResultItemAction;

import event.ResultsUpdatedEvent;

import org.greenrobot.eventbus.ThreadMode;

import adapter.ResultAdapter;

public class MyCodesActivity extends BaseActivity {

    @BindView(R.id.title)
    TitleBar mTitleBar;

    @BindView(2131296639)
    RecyclerView recyclerView;

    @BindView(2131296769)
    TextView tvEmpty;

    @BindView(2131296781)
    TextView tvScan;

    @BindView(2131296771)
    TextView tvGenerate;

    @BindView(2131296460)
    RelativeLayout flEmpty;

    public List<BaseResult> results;

    public ResultAdapter adapter;

    public static final int DEFAULT_RESULT_CODE = 0;

    public static final int DEFAULT_FLAG = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492911);
        ButterKnife.bind(this);

        // The same list object the store mutates, not a snapshot.
        results = ResultStore.getInstance().results;

        mTitleBar.setRightClickListener(new ClickHandler(this, 1));

        adapter = new ResultAdapter(results);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.onItemClickListener = new ResultItemAction(this, 9);
        adapter.onItemLongClickListener = new ActivityCallback(this, 4);
        // Called once directly to set the initial visibility; the event argument is never read, so
        // null is accepted.
        onResultsUpdate(null);
    }

    /**
     * The list shows while it holds results, the empty view otherwise.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResultsUpdate(ResultsUpdatedEvent event) {
        boolean isResultListEmpty = results == null || results.isEmpty();
        recyclerView.setVisibility(isResultListEmpty ? View.GONE : View.VISIBLE);
        flEmpty.setVisibility(isResultListEmpty ? View.VISIBLE : View.GONE);
        // Redraws every row, since the event carries no detail about which entries changed.
        adapter.notifyDataSetChanged();
    }

    @OnClick
    public void onTvScanClicked() {
        // Finishing returns to whichever activity opened this one.
        finish();
    }

    @OnClick
    public void onTvGenerateClicked() {
        Intent intent = new Intent(this, GenerateActivity.class);
        startActivity(intent);
    }
}
