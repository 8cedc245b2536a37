package ru.brironor.main;

/**
 * Selects prize lines by their type.
 */
public interface LineMask {
    boolean matches(LineType type);
}
