package ru.brironor.oliversbar;

/**
 * Called by an ImageButton when it is touched; the argument is the button.
 */
public abstract class ClickHandler {
    final Widget owner;

    public ClickHandler(Widget owner) {
        this.owner = owner;
    }

    public abstract void onClick(Object sender);
}
