/*
 * Pairs a Class object with a PlayerInfo; both fields start null.
 */
package ru.brironor.main;

class TypedEntry {
    public Class type;
    public PlayerInfo info;
}
