/*
 * Callback with a single onComplete that takes no arguments and, unlike its siblings, has no
 * owner.
 */
package ru.brironor.oliversbar;

public abstract class CompletionCallback {

    public abstract void onComplete();
}
