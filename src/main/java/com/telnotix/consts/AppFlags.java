/*
 * Holds one process-wide static switch, enabled, which starts false.
 */
package com.telnotix.consts;

/**
 * 全局开关
 */
public class AppFlags {

    public static boolean enabled;


}
