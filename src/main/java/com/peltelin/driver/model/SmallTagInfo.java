package com.peltelin.driver.model;

import java.io.Serializable;

/**
 * One small tag the server sends with a bill or a message box. No screen reads its content yet.
 */
public class SmallTagInfo implements Serializable {
}
