/*
 * Marks type usages; kept in class files, not visible to reflection.
 */
package app.core

@Target(AnnotationTarget.TYPE)
@Retention(AnnotationRetention.BINARY)
annotation class TypeMarker
