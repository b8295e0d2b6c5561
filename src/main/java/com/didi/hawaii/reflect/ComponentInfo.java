/*
 * Type annotation kept in class files. It gives a required name and a priority that defaults to 9.
 */
package com.didi.hawaii.reflect;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE})
public @interface ComponentInfo {
    String name();

    int priority() default 9;
}
