/*
 * Empty package-private class with no fields or methods.
 */
package com.peltelin.driver.order_serving.cancel;

class CancelMarker {
}
