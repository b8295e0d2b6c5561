/*
 * Runtime retention lets code read the policy by reflection from a screen's class, and the target
 * allows it only on types.
 */
package com.peltelin.driver.broadorder.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a screen with its policy for broadcast orders.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface OrderFilterConfig {
    /**
     * Has no default, so every use must name a policy.
     */
    OrderFilteringPolicy policy();
}
