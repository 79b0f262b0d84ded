/*
 * Callback delivering an int status, a boolean isupdate and an int value.
 */
package com.quatetec.mdirectory.callbacks;

public interface IntBooleanIntCallback {
    void onResult(int status, boolean isupdate, int value);
}
