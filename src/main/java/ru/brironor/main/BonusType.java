/*
 * Enum with a single constant, btNoBonus.
 */
package ru.brironor.main;

public enum BonusType {
    btNoBonus
}
