/*
 * Runtime-retained, documented annotation for fields and methods, carrying a required primary
 * string and an optional array of alternate strings, empty by default.
 */
package app.core;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target({ ElementType.FIELD, ElementType.METHOD })
@Retention(RetentionPolicy.RUNTIME)
public @interface Tag {
    String[] alternate() default {};
    
    String value();
}
