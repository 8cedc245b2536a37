package ru.brironor.oliversbar;

/**
 * What the info panel shows: the bet (bmInfo) or the win of the spin (bmWin).
 */
public enum GameStrings
{
   bmInfo,
   bmWin
}
