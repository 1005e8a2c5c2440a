/*
 * Writes each raw push message at info level, subject to LogUtil.enabled.
 */
package com.telnotix.utils;

/**
 * 记录收到的推送消息原文
 */
public class MessageLogger {

    public static void log(String raw) {
        LogUtil.info("push message: " + raw);
    }
}
