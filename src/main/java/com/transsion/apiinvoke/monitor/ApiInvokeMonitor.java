/*
 * Keeps a history of API calls and publishes so that registered listeners see each one start and
 * end. traceRequest and tracePublish build a RecordItem, file it in a small cache keyed by the
 * request's hash, and dispatch a start event to every listener. traceEnd takes the record back out
 * by the same key, stamps the response and elapsed time on it, and dispatches an end event. One
 * shared instance holds the listener list and the pending-record cache, and each is guarded by
 * locking on itself. A DefaultTraceMonitor is always registered first and keeps a recent history.
 */
package com.transsion.apiinvoke.monitor;

import com.transsion.apiinvoke.invoke.ApiRequest;
import com.transsion.apiinvoke.invoke.ApiResponse;
import com.transsion.apiinvoke.invoke.api.ApiCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

public class ApiInvokeMonitor {
    /**
     * Volatile, so the double-checked locking in getInstance never hands out a partly built
     * object.
     */
    private static volatile ApiInvokeMonitor instance;
    private List<InvokeMonitor> monitors = new ArrayList<>();
    /**
     * Records that have started but not ended, keyed by Objects.hashCode of the request. A
     * traceEnd can only find a record that is still here.
     */
    private Map<Integer, RecordItem> cachedRecords = new LinkedHashMap<Integer, RecordItem>() {
        private static final long serialVersionUID = 1141621631228391789L;

        @Override
        protected boolean removeEldestEntry(Map.Entry<Integer, RecordItem> eldest) {
            // The eldest entry is dropped once the size reaches 30 after an insert, so at most 29
            // pending records survive. An older unfinished call then gets no end event.
            return size() >= MAX_RECORD_TRACE;
        }
    };

    /**
     * 追踪队列的最大缓冲容量
     */
    private static final int MAX_TRACE = 100;

    /**
     * 请求缓冲最大容量
     */
    private static final int MAX_RECORD_TRACE = 30;


    /**
     * Keeps two newest-first lists, one of calls in flight and one of finished calls, so they can
     * be read while other threads add to them.
     */
    public static class DefaultTraceMonitor
            implements InvokeMonitor {
        protected List<RecordItem> recordProcessing = new CopyOnWriteArrayList<>();
        protected List<RecordItem> recordList = new CopyOnWriteArrayList<>();

        @Override
        public void onInvokeEnd(RecordItem record, ApiCallback callback) {
            synchronized (recordList) {
                // The finished history grows to 101 entries. On the next end it is emptied
                // entirely, not trimmed, and then holds only the newest record.
                if (recordList.size() > MAX_TRACE) {
                    recordList.clear();
                }
                recordList.add(0, record);
            }

            // The record leaves the in-flight list only after it is in the finished list, so a
            // reader never finds it in neither.
            synchronized (recordProcessing) {
                recordProcessing.remove(record);
            }
        }

        @Override
        public void onInvokeStart(RecordItem record) {
            synchronized (recordProcessing) {
                recordProcessing.add(0, record);
                // After the 100th insert the entry at index 99 is removed, so the in-flight list
                // holds at most 99 records.
                if (recordProcessing.size() >= MAX_TRACE) {
                    recordProcessing.remove(MAX_TRACE - 1);
                }
            }
        }

    }


    private ApiInvokeMonitor() {
        // Runs once, from getInstance, so the default history listener is always at the head of
        // the list.
        addMonitor(new DefaultTraceMonitor());
    }

    /**
     * 分发请求结束事件
     *
     * @param record   记录
     * @param callback 回调
     */
    private void dispatchEnd(RecordItem record, ApiCallback callback) {
        // The lock is held for the whole loop, so listeners run while addMonitor and removeMonitor
        // on other threads wait.
        synchronized (monitors) {
            for (int i = 0; i < monitors.size(); i++) {
                InvokeMonitor monitor = monitors.get(i);
                monitor.onInvokeEnd(record, callback);
            }
        }
    }

    /**
     * 分发请求开始事件
     *
     * @param record 记录
     */
    private void dispatchStart(RecordItem record) {
        synchronized (monitors) {
            for (int i = 0; i < monitors.size(); i++) {
                InvokeMonitor monitor = monitors.get(i);
                monitor.onInvokeStart(record);
            }
        }
    }

    /**
     * 拿当前监控器的实例
     *
     * @return 当前监控器的实例
     */
    public static ApiInvokeMonitor getInstance() {
        if (instance == null) {
            synchronized (ApiInvokeMonitor.class) {
                if (instance == null) {
                    instance = new ApiInvokeMonitor();
                }
            }
        }
        return instance;
    }

    /**
     * 添加调用监控
     *
     * @param invokeMonitor 监听接口实现
     */
    public void addMonitor(InvokeMonitor invokeMonitor) {
        synchronized (monitors) {
            // Uses equals, so adding a listener that is already present has no effect.
            if (!monitors.contains(invokeMonitor)) {
                monitors.add(invokeMonitor);
            }
        }
    }

    /**
     * 移除请求监听
     *
     * @param watcher 监听
     */
    public void removeMonitor(InvokeMonitor watcher) {
        synchronized (monitors) {
            monitors.remove(watcher);
        }
    }

    /**
     * 追踪当前请求的结束
     *
     * @param request  请求参数
     * @param response 响应结果
     * @param callback 请求回调
     */
    public void traceEnd(ApiRequest request, ApiResponse response, ApiCallback callback) {
        // This must be the same key that traceRequest or tracePublish used. A request that has
        // been evicted, or never traced, yields null.
        int hashCode = Objects.hashCode(request);
        RecordItem record;
        synchronized (cachedRecords) {
            record = cachedRecords.remove(hashCode);
        }
        // With no pending record, no end event is sent at all.
        if (record != null) {
            // Result and elapsed time are set before listeners run, so onInvokeEnd sees a finished
            // record.
            record.setResult(response, System.currentTimeMillis());
            dispatchEnd(record, callback);
        }
    }

    /**
     * 追踪到当前发布请求
     *
     * @param request 请求参数
     * @param match   订阅标签
     * @param data    数据
     */
    public void tracePublish(ApiRequest request, String match, Serializable data) {
        RecordItem recordItem = RecordItem.createPublish(request, match, data, System.currentTimeMillis());
        synchronized (cachedRecords) {
            // A second request with the same hash replaces the earlier pending record, whose end
            // can then no longer be traced.
            cachedRecords.put(Objects.hashCode(request), recordItem);
        }
        dispatchStart(recordItem);
    }

    /**
     * 追踪到当前请求
     *
     * @param request 请求参数
     * @param isAsync 是否是异步调用
     */
    public void traceRequest(ApiRequest request, boolean isAsync) {
        RecordItem recordItem = RecordItem.createRequest(request, System.currentTimeMillis(), isAsync);
        synchronized (cachedRecords) {
            cachedRecords.put(Objects.hashCode(request), recordItem);
        }
        dispatchStart(recordItem);
    }

}
