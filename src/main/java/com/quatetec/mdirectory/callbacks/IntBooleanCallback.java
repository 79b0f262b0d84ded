/*
 * Callback delivering an int status together with one boolean value.
 */
package com.quatetec.mdirectory.callbacks;

public interface IntBooleanCallback {
    void onResult(int status, boolean value);
}
