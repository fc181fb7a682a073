/*
 * Declares only getCount; implementers decide what is counted.
 */
package app.core;

/** Something that holds a number of items. */
public interface CountProvider {
    int getCount();
}
