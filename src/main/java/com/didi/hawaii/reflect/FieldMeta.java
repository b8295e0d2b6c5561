/*
 * Field annotation kept in class files. Its name defaults to "no" and its description to "no
 * desc".
 */
package com.didi.hawaii.reflect;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.FIELD})
public @interface FieldMeta {
    String name() default "no";
    String desc() default  "no desc";
}
