package com.prisalin.scanner.result;

import com.prisalin.scanner.entity.BaseResult;
import com.tordevio.core.log.LogUtils;
import com.google.gson.reflect.TypeToken;
import com.tencent.mmkv.MMKV;

import org.greenrobot.eventbus.EventBus;

import util.JsonUtils;

import task.SaveOrShowTask;
import thread.ThreadUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import event.ResultsUpdatedEvent;

/**
 * Process-wide store of scan results, newest first. The list is loaded once from the JSON saved in
 * MMKV when the store is first created.
 */
public final class ResultStore {

    public static final String KEY_RESULTS = "KEY_SCAN_RESULTS";

    public static volatile ResultStore instance;

    /**
     * 扫码结果以 json 存储在 mmkv 里面，创建时把 mmkv 里的 json 数据解析，赋值到这个 list 上
     * <p>
     * 每次有新的扫码结果，就插入到这个 list 的最前面
     */
    public List<BaseResult> results;

    public ResultStore() {
        Type type = new TypeToken<ArrayList<BaseResult>>() {
        }.getType();
        String resultsJson = MMKV.defaultMMKV().decodeString(KEY_RESULTS);
        LogUtils.i("result => " + resultsJson);
        results = (List<BaseResult>) JsonUtils.GSON.fromJson(resultsJson, type);

        // The list is a CopyOnWriteArrayList in every case, so a scan added on the main thread
        // never breaks the background save that iterates it.
        if (results == null || results.isEmpty()) {
            results = new CopyOnWriteArrayList<>();
        } else {
            results = new CopyOnWriteArrayList<>(results);
        }
    }

    /**
     * Double-checked creation. It relies on instance being volatile so other threads never see a
     * half-built store.
     */
    public static ResultStore getInstance() {
        if (instance == null) {
            synchronized (ResultStore.class) {
                if (instance == null) {
                    instance = new ResultStore();
                }
            }
        }

        return instance;
    }

    public final void addResult(BaseResult result) {
        LogUtils.i("add result => " + result.getDisplayResult());

        // Inserting at index 0 keeps the newest result first.
        results.add(0, result);

        EventBus.getDefault().post(new ResultsUpdatedEvent());

        ThreadUtils.execute(new SaveOrShowTask(this, 17));
    }
}
