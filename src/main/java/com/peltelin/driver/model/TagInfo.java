package com.peltelin.driver.model;

import java.io.Serializable;

/**
 * Tags shown on an order.
 */
public class TagInfo implements Serializable {
}
