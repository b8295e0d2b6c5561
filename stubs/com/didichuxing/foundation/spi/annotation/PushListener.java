/* Stand-in for the SPI SDK's push-listener annotation: marks a push listener listed, like the
 * @ServiceProvider ones, in META-INF/services/<listener type>. */
package com.didichuxing.foundation.spi.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface PushListener {
    Class<?>[] value() default {};
}
