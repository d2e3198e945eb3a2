/*
 * Publishes summary operations to other processes through the apiinvoke router under the API name
 * SummaryApiService. A single lazily created instance serves every call. Each router method logs
 * its arguments and then forwards them to SummaryApiServiceUtil. The two permission checks are the
 * exception: they query the platform directly. Both call-summary lookups share one helper and
 * differ only in the source tag they pass.
 */
package com.transsion.notebook.services;

import android.os.Bundle;
import android.os.Environment;
import android.util.Log;

import androidx.core.app.NotificationManagerCompat;

import com.transsion.apiinvoke.IApiService;
import com.transsion.apiinvoke.common.annotation.RouterApi;
import com.transsion.apiinvoke.common.annotation.RouterMethod;
import com.transsion.notebook.application.NotePadApplication;
import com.transsion.notebook.utils.SummaryApiServiceUtil;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;

@RouterApi(apiName = "SummaryApiService")
public class SummaryApiService implements IApiService {

    /**
     * "SummaryApiService"
     */
    private static final String TAG = "SummaryApiService";

    /**
     * Volatile together with the locked second null check, so concurrent first calls to
     * getInstance still produce one instance.
     */
    private static volatile SummaryApiService instance;

    private SummaryApiService() {
    }

    public static SummaryApiService getInstance() {
        if (instance == null) {
            synchronized (SummaryApiService.class) {
                if (instance == null) {
                    instance = new SummaryApiService();
                }
            }
        }
        return instance;
    }

    @RouterMethod(methodName = "checkAllFilePermission")
    public boolean checkAllFilePermission() {
        Log.d(TAG, "checkAllFilePermission: ");
        return Environment.isExternalStorageManager();
    }

    /**
     * 生成总结
     *
     * @param info JSON 字符串
     */
    @RouterMethod(methodName = "generateSummaryNote")
    public int generateSummaryNote(String info) throws IOException, JSONException {
        Log.d(TAG, "generateSummaryNote: begin generate");
        // The util's int result is returned as is; IOException and JSONException propagate to the
        // remote caller.
        return SummaryApiServiceUtil.INSTANCE.importSummary(info);
    }

    /**
     * 判断当前应用通知权限是否打开
     *
     * @return 权限是否打开
     */
    @RouterMethod(methodName = "checkNotificationPermission")
    public boolean checkNotificationPermission() {
        Log.d(TAG, "checkNotificationPermission: ");
        // Reads the app-wide notification setting through the application object, so no caller
        // context is needed.
        return NotificationManagerCompat.from(NotePadApplication.getApplication()).areNotificationsEnabled();
    }

    /**
     * 判断总结是否存在
     *
     * @param id 指定id
     * @return boolean id是否存在
     */
    @RouterMethod(methodName = "isSummaryNoteExist")
    public Boolean isSummaryNoteExist(int id) {
        Log.d(TAG, "isSummaryNoteExist: id = " + id);
        return SummaryApiServiceUtil.INSTANCE.isSummaryPresent(id);
    }

    /**
     * 根据 uuid 和 id 获取总结信息
     *
     * @param packageName uuid
     * @param QANDAId     id
     */
    @RouterMethod(methodName = "getSummaryNoteId")
    public Bundle getSummaryNoteId(String packageName, String QANDAId) {
        Log.d(TAG, "getSummaryNoteId: uuid = " + packageName + ", id = " + QANDAId);
        // Both strings reach getSummaryBundle in this order; the log line labels the first as uuid
        // and the second as id.
        return SummaryApiServiceUtil.INSTANCE.getSummaryBundle(packageName, QANDAId);
    }

    /**
     * 根据电话号码获取通话总结列表
     *
     * @param phoneNumber 电话号码
     */
    @RouterMethod(methodName = "getCallSummaryListByPhoneNum")
    public String getCallSummaryListByPhoneNum(List<String> phoneNumber) {
        // phoneNumber must not be null, because toString is called on it for logging before
        // anything is delegated.
        Log.d(TAG, "getCallSummaryListByPhoneNum: phoneNum = " + phoneNumber.toString());
        // The only difference from getAutoCallSummaryListByPhoneNum is this source tag, which
        // there is "autocall".
        return SummaryApiServiceUtil.INSTANCE.getCallSummaryByPhoneNumbers(phoneNumber, "dialer");
    }

    /**
     * 根据电话号码获取自动通话总结列表
     *
     * @param phoneNumber 电话号码
     */
    @RouterMethod(methodName = "getAutoCallSummaryListByPhoneNum")
    public String getAutoCallSummaryListByPhoneNum(List<String> phoneNumber) {
        Log.d(TAG, "getAutoCallSummaryListByPhoneNum: phoneNum = " + phoneNumber.toString());
        return SummaryApiServiceUtil.INSTANCE.getCallSummaryByPhoneNumbers(phoneNumber, "autocall");
    }

    /**
     * 重新命名通话总结标题
     *
     * @param id    指定id
     * @param title 新标题
     */
    @RouterMethod(methodName = "renameSummaryTitle")
    public void renameSummaryTitle(int id, String title) {
        Log.d(TAG, "renameSummaryTitle: id = " + id + ", newTitle = " + title);
        SummaryApiServiceUtil.INSTANCE.renameSummary(id, title);
    }

    /**
     * 批量插入笔记，校验码不匹配时返回空字符串
     *
     * @param lot     数量
     * @param reforee 校验码
     */
    @RouterMethod(methodName = "batchInsertNote")
    public String batchInsertNote(int lot, String reforee) {
        Log.d(TAG, "batchInsertNote: num = " + lot);
        // Calling equals on the literal keeps a null reforee from throwing; null or any
        // non-matching value returns an empty string before anything is delegated.
        if (!("241128").equals(reforee)){
            return "";
        }
        // With a matching value, lot goes to getSummaryById and that string is returned unchanged.
        return com.transsion.notebook.utils.SummaryApiServiceUtil.INSTANCE.getSummaryById(lot);
    }

    /**
     * 按 id 删除总结
     *
     * @param ids 标识ids
     */
    @RouterMethod(methodName = "deleteSummaryById")
    public void deleteSummaryById(List<Integer> ids) {
        Log.d(TAG, "deleteSummaryById: list = " + ids);
        // The list is forwarded whole, so handling of an empty list or repeated ids is left to the
        // util.
        SummaryApiServiceUtil.INSTANCE.deleteSummaryById(ids);
    }

}
