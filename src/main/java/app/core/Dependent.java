/*
 * A node whose update call receives another Dependent node.
 */
package app.core;

interface Dependent {
    void update(Dependent node);
}
