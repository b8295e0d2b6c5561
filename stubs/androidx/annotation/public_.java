/* Stand-in for an obfuscated androidx annotation (a nullability or keep marker) the code carries. */
package androidx.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface public_ {
}
