/*
 * Captures API calls and publishes as serialisable records that hold a snapshot of the request
 * and, later, its result and timing. The static factories copy the request into an ApiRequestItem
 * when a call starts. setResult fills in the outcome when the call ends. The snapshot keeps
 * parameters and the retry flag only if every parameter is a primitive or one of a few common
 * collection types. The retry checks and createRequest() depend on that rule to decide whether,
 * and how, a call can be rebuilt and sent again.
 */
package com.transsion.apiinvoke.monitor;

import com.transsion.apiinvoke.invoke.ApiRequest;
import com.transsion.apiinvoke.invoke.ApiResponse;
import com.transsion.apiinvoke.invoke.TypeValuePair;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;

public class RecordItem implements Serializable {
    public static int RECORD_TYPE_REQUEST = 0;
    public static int RECORD_TYPE_PUBLISH = 1;

    private static final long serialVersionUID = -7834055377877863333L;
    public int recordType;
    public ApiRequestItem mOriginData;
    public boolean async;
    public int resultCode;
    public String errorMsg;
    public boolean success = false;
    public long startTime;
    public long coastTime;
    public String result;
    public PublishRecordItem publishItem;


    /**
     * Makes a request record with no outcome yet. success stays false until setResult runs with a
     * successful response.
     */
    public static RecordItem createRequest(ApiRequest request, long startTime, boolean async) {
        RecordItem item = new RecordItem();
        item.mOriginData = new ApiRequestItem(request);
        item.async = async;
        item.recordType = RECORD_TYPE_REQUEST;
        item.startTime = startTime;
        return item;
    }

    /**
     * Rebuilds a sendable request from the snapshot with retry switched off, so a replayed call
     * does not queue itself again. parameters may be null if they were dropped when captured.
     */
    public ApiRequest createRequest() {
        return new ApiRequest.Builder()
                .channel(mOriginData.channel)
                .apiName(mOriginData.apiName)
                .apiMethod(mOriginData.apiMethod)
                .setParameters(mOriginData.parameters)
                .retryOnReConnect(false)
                .build();
    }

    /**
     * Publishes are always flagged as async and carry the match tag and payload in publishItem.
     */
    public static RecordItem createPublish(ApiRequest request, String match, Serializable data, long startTime) {
        RecordItem item = new RecordItem();
        item.mOriginData = new ApiRequestItem(request);
        item.publishItem = new PublishRecordItem(match, data);
        item.async = true;
        item.recordType = RECORD_TYPE_PUBLISH;
        item.startTime = startTime;
        return item;
    }

    public static class PublishRecordItem implements Serializable {

        private PublishRecordItem(String match, Serializable data) {
            this.matcher = match;
            this.publishData = data;
        }

        private static final long serialVersionUID = 979310069700442632L;
        public String matcher;
        public Serializable publishData;
    }

    /**
     * 判断所有参数都是基础类型
     *
     * @param parameter 请求参数
     * @return 是否都是基础类型
     */
    private static boolean isAllPrimitiveParams(TypeValuePair[] parameter) {
        // No parameters counts as all primitive, so parameterless calls keep their retry flag.
        if (parameter == null || parameter.length == 0) {
            return true;
        }
        for (TypeValuePair typeValuePair : parameter) {
            // A single parameter that is neither reported primitive nor of a common type makes the
            // whole set fail.
            if (!typeValuePair.isPrimitive() && !isCommonType(typeValuePair.getValueType())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Argument order is reversed from Class.isAssignableFrom. This is true when clazz is
     * targetClazz or a subtype of it, and false when either is null.
     */
    private static boolean isAssignableFrom(Class clazz, Class targetClazz) {
        if (clazz == null || targetClazz == null) {
            return false;
        }
        return targetClazz.isAssignableFrom(clazz);
    }

    /**
     * 是否是常用类型
     * {@link HashMap}
     * {@link LinkedHashMap}
     * {@link Hashtable}
     * {@link ArrayList}
     * {@link List}
     *
     * @param clazz 类型
     * @return 是否是常用类型
     */
    private static boolean isCommonType(Class<?> clazz) {
        // A declared type passes if it is one of HashMap, Hashtable, ArrayList or List, or a
        // subtype of one. For example, a LinkedHashMap passes and a TreeMap does not.
        return isAssignableFrom(clazz, HashMap.class)
                || isAssignableFrom(clazz, LinkedHashMap.class)
                || isAssignableFrom(clazz, Hashtable.class)
                || isAssignableFrom(clazz, ArrayList.class)
                || isAssignableFrom(clazz, List.class);
    }

    public void clearRetryOnReConnect() {
        if (mOriginData == null) {
            return;
        }
        mOriginData.retryOnReConnect = false;
    }

    public String getChannelName() {
        // An empty string stands in for a missing snapshot, here and in getRouterUri.
        return mOriginData != null ? mOriginData.channel : "";
    }

    public TypeValuePair[] getRequestParameter() {
        return mOriginData != null ? mOriginData.parameters : new TypeValuePair[]{};
    }

    public String getRouterUri() {
        if (mOriginData == null) {
            return "";
        }
        // Joins name and method with '>'. For example, apiName "A" and apiMethod "m" give "A>m".
        return mOriginData.apiName + ">" + mOriginData.apiMethod;
    }

    void setResult(ApiResponse response, long currentTimeMillis) {
        // Elapsed milliseconds. For example, a start at 1000 and an end at 1250 give 250.
        this.coastTime = currentTimeMillis - this.startTime;
        // A null response records only the time, so success stays false and the call counts as
        // failed for retry.
        if (response != null) {
            this.resultCode = response.resultCode;
            this.errorMsg = response.errorMsg;
            Object content = response.content();
            // A null body is stored as "", so result is null only before setResult runs.
            this.result = content != null ? content.toString() : "";
            this.success = response.isSuccess();
        }
    }

    public boolean shouldRetryOnReConnect() {
        // True only for a failed call whose snapshot kept the retry flag.
        if (!success && mOriginData != null && mOriginData.retryOnReConnect) {
            return true;

        }
        return false;
    }

    public boolean supportRetry() {
        // Unlike shouldRetryOnReConnect, this ignores the outcome.
        return mOriginData != null && mOriginData.retryOnReConnect;

    }

    @Override
    public String toString() {
        // result and publishItem are left out.
        return "RecordItem{" +
                "recordType='" + recordType + '\'' +
                ", mOriginData='" + mOriginData + '\'' +
                ", resultCode=" + resultCode +
                ", errorMsg='" + errorMsg + '\'' +
                ", success=" + success +
                ", startTime=" + startTime +
                ", coastTime=" + coastTime +
                '}';
    }

    /**
     * A detached copy of the request fields, so the record can be serialised without the live
     * ApiRequest.
     */
    public static class ApiRequestItem implements Serializable {
        private ApiRequestItem(ApiRequest mRequest) {
            this.channel = mRequest.getChannelName();
            this.apiName = mRequest.getApiName();
            this.apiMethod = mRequest.getApiMethod();
            this.packageName = mRequest.packageName();
            this.parameters = mRequest.getRequestParameter();
            // Non-qualifying parameters are discarded and retryOnReConnect keeps its default of
            // false, so such calls never report retry support.
            if (!isAllPrimitiveParams(this.parameters)) {
                this.parameters = null;
            } else {
                this.retryOnReConnect = mRequest.retryOnReConnect();
            }
        }

        private static final long serialVersionUID = -1538198447979700449L;

        public String channel;
        public String apiName;
        public String apiMethod;
        public String packageName;
        public TypeValuePair[] parameters;
        public boolean retryOnReConnect;

        @Override
        public String toString() {
            return "ApiRequestItem{" +
                    "channel='" + channel + '\'' +
                    ", apiName='" + apiName + '\'' +
                    ", apiMethod='" + apiMethod + '\'' +
                    ", packageName='" + packageName + '\'' +
                    ", retryOnReConnect=" + retryOnReConnect +
                    '}';
        }
    }

}
