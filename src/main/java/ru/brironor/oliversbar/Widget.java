package ru.brironor.oliversbar;

import java.util.ArrayList;
import java.util.List;

/**
 * A drawable part of a screen. Its children are the widgets built with it as parent; a touch
 * goes to them, the last added first.
 */
public class Widget {
    protected final SlotContext context;
    protected final List<Widget> children = new ArrayList<Widget>();
    public float top;

    public Widget(SlotContext context, Widget parent) {
        this.context = context;
        if (parent != null)
            parent.children.add(this);
    }

    public void draw() {
        for (Widget w : children)
            w.draw();
    }

    /** Returns true when a child took the touch at the logical point x, y. */
    public boolean touch(float x, float y) {
        for (int i = children.size() - 1; i >= 0; i--)
            if (children.get(i).touch(x, y))
                return true;
        return false;
    }
}
