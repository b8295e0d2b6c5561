package com.peltelin.driver.ui;

/**
 * Dialog helper held by the launcher.
 */
public class DialogHelper {
}
