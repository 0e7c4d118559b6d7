/*
 * Declares callbacks for showing, hiding, closing, resetting and receiving a text message.
 */
package com.lw.nextgeneartion.launcher.utils;

public interface LifecycleListener {

    void onShow();

    void onHide();

    void onClose();

    void onMessage(String message);

    void onReset();

}
