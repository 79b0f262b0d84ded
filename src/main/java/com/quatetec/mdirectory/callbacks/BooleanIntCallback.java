/*
 * Callback delivering a boolean status together with one int value.
 */
package com.quatetec.mdirectory.callbacks;

public interface BooleanIntCallback {
    void onResult(boolean status, int value);
}
