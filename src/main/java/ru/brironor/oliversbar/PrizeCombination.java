package ru.brironor.oliversbar;

/**
 * One win of a spin: the line (-1 for scatters) and how many symbols make the run.
 */
public class PrizeCombination
{
   public int line;
   public int count;
}
