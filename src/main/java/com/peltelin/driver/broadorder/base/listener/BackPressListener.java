/*
 * A single-method interface, so a lambda can implement it.
 */
package com.peltelin.driver.broadorder.base.listener;

/**
 * A screen that handles the back key itself; true means it was handled.
 */
public interface BackPressListener {
    boolean handleBackPress();
}
