package com.lw.nextgeneartion.launcher.utils;

// One-shot flag of the hidden apps screen: reopen it once without asking for the device credential.
public class Constants {
    public static boolean skipLock;
}
