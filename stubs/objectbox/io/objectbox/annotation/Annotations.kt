// Stand-in for ObjectBox, whose native library is served for x86-64 only: on Arm the build
// (profile objectbox-stand-in) compiles these files in place of objectbox-java and its processor.
package io.objectbox.annotation

/** A class whose objects a Box keeps. */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class Entity

/** The entity's Long id; 0 gets the next free one on put, unless the id is assignable. */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class Id(val assignable: Boolean = false)
