package com.peltelin.driver.model;

import java.io.Serializable;

/**
 * The server's tag block of an order or a bill. No screen reads its content yet.
 */
public class TagInfo implements Serializable {
}
