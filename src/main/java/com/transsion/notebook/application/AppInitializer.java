package com.transsion.notebook.application;

/**
 * 应用初始化接口
 * Application initialization interface
 */
public interface AppInitializer {
    /**
     * 执行应用初始化
     * Perform application initialization
     *
     * @param app Application 实例
     */
    void initialize(NotePadApplication app);
}
