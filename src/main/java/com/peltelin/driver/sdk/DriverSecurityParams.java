package com.peltelin.driver.sdk;

/**
 * The driver app's parameters for the security SDK.
 */
final class DriverSecurityParams {
}
