/*
 * Declares one callback that receives a boolean success flag when a state change is reported.
 */
package com.lw.nextgeneartion.launcher.weather;

public interface StateListener {
    void onStateChanged(boolean success);
}
