/* Stand-in for the SPI SDK's provider annotation: marks an implementation listed in
 * META-INF/services/<interface> under src/main/resources. */
package com.didichuxing.foundation.spi.annotation;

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
