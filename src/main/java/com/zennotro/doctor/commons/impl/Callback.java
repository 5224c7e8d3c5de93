/*
 * Generic callback with one no-argument, void method, so a lambda can implement it.
 */
package com.zennotro.doctor.commons.impl;

/**
 * Callback
 */
public interface Callback {
    void onCallback();
}
