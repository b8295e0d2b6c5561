/* Stand-in for the provider SDK's annotation, the second package the code uses for the same
 * marker; ComponentLoader reads the priority of either. */
package com.didichuxing.foundation.provider.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ServiceProvider {
    Class<?>[] value() default {};

    /** Higher runs first. */
    int priority() default 0;
}
