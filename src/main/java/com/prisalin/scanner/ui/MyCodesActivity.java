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
import com.prisalin.scanner.ui.base.BaseActivity;
import com.prisalin.scanner.view.TitleBar;

import d1.ActivityCallback;

import d6.WifiAdmin;

import scanner.ClickHandler;

import java.util.List;

import l.ResultItemAction;

import n1.ResultsUpdatedEvent;

import org.greenrobot.eventbus.ThreadMode;

import q1.ResultAdapter;

/**
 * Lists the stored scan and generated results.
 */
public class MyCodesActivity extends BaseActivity {

    @BindView
    TitleBar mTitleBar;

    @BindView
    RecyclerView recyclerView;

    @BindView
    TextView tvEmpty;

    @BindView
    TextView tvScan;

    @BindView
    TextView tvGenerate;

    @BindView
    RelativeLayout flEmpty;

    public List<BaseResult> results;

    public ResultAdapter adapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492911);
        ButterKnife.b(this);

        // This is the store's own list, not a copy. New results appear in it directly, and the
        // adapter only needs notifyDataSetChanged.
        results = ResultStore.getInstance().results;

        mTitleBar.setRightClickListener(new ClickHandler(this, 1));

        // Emptiness is decided once, here. If the list is empty now, adapter stays null and
        // onResultsUpdate does nothing, so the empty view stays until the screen is recreated.
        boolean isResultListEmpty = results == null || results.isEmpty();
        if (isResultListEmpty) {
            recyclerView.setVisibility(View.GONE);
            flEmpty.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            flEmpty.setVisibility(View.GONE);

            adapter = new ResultAdapter(results);
            recyclerView.setLayoutManager(new LinearLayoutManager(LinearLayoutManager.HORIZONTAL));
            recyclerView.setAdapter(adapter);
            adapter.onItemClickListener = new ResultItemAction(this, 9);
            adapter.onItemLongClickListener = new ActivityCallback(this, 4);
        }
    }

    @WifiAdmin(threadMode = ThreadMode.MAIN)
    public void onResultsUpdate(ResultsUpdatedEvent event) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @OnClick
    public void onTvScanClicked() {
        // The scan button only closes this screen and returns to the one below it.
        finish();
    }

    @OnClick
    public void onTvGenerateClicked() {
        Intent intent = new Intent(this, GenerateActivity.class);
        startActivity(intent);
    }
}
