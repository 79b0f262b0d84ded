/*
 * Single-method callback delivering one boolean status to onResult.
 */
package com.quatetec.mdirectory.callbacks;

public interface BooleanCallback {
    void onResult(boolean status);
}
