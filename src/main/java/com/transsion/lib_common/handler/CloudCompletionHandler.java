/*
 * Completion callback that receives a task id, a JSONObject result wrapper and an error string.
 */
package com.transsion.lib_common.handler;

import com.transsion.lib_http.bean.BaseResult;

import org.json.JSONObject;

public interface CloudCompletionHandler {
    void complete(String taskId, BaseResult<JSONObject> resJsonObj, String errorStr);
}
