package com.transsion.cloud_client_sdk.listener;

/**
 * isFirstSync is a boxed Boolean, so unboxing it without a check throws if null is passed.
 */
public interface LoginChangeListener {
    /**
     * 登录状态改变
     *
     * @param isLogin     是否登录
     * @param account     账号
     * @param isFirstSync 是否第一次状态同步
     */
    void onLoginChange(boolean isLogin, String account, Boolean isFirstSync);
}
