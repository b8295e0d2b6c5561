/*
 * Marks constructors and methods; it is recorded in class files but not kept for runtime
 * reflection.
 */
package com.didi.hawaii.reflect;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.CONSTRUCTOR,ElementType.METHOD})
public @interface MethodMarker {
}
