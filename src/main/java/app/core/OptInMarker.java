/*
 * Declares a meta-annotation that is kept at runtime, may only be placed on other annotation
 * types, and is marked as available since Kotlin 1.6.
 */
package app.core;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.SinceKotlin;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.ANNOTATION_TYPE})
@SinceKotlin(version = "1.6")
public @interface OptInMarker {
}
