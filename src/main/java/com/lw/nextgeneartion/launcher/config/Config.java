/*
 * Holds one public mutable static setting, defaultLevel, which starts at 1.
 */
package com.lw.nextgeneartion.launcher.config;

public class Config {
    public static int defaultLevel =1;
}
