/*
 * Callback base with no owner that receives an untyped object through onEvent.
 */
package ru.brironor.oliversbar;

public abstract class SimpleCallback {
    public abstract void onEvent(Object obj);
}
