/*
 * Builds unique sketch-session identifiers by joining a fixed prefix, the current millisecond time
 * and a random UUID with @ separators.
 */
package com.transsion.notebook.services.aisketch;

import java.util.UUID;

/**
 * 绘图任务标识生成器。
 */
public abstract class SketchIdFactory {

    /**
     * 生成绘图会话的唯一标识。
     * <p>
     * 格式: "sketch2img@{timestamp}@{uuid}"
     *
     * @return 唯一标识字符串
     */
    public static final String generateSessionId() {
        return "sketch2img@" + System.currentTimeMillis() + "@" + UUID.randomUUID();
    }
}
