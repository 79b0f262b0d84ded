/*
 * Callback notified through onStateChanged with a single boolean status value.
 */
package com.quatetec.mdirectory.callbacks;

public interface StateCallback {
    void onStateChanged(boolean status);
}
