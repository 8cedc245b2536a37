package ru.brironor.main;

/**
 * Where a line win's run of symbols sits on the line.
 */
public enum LineJustify {
    LeftJustify,
    RightJustify,
    Center
}
