package ru.brironor.oliversbar;

/**
 * One reel: a strip of 100 symbols scrolled downwards. top is the strip index shown in the top
 * row; a spin moves it up the strip by spinLength cells.
 */
public class Reel
{
   public byte[] symbols = new byte[100];
   public int spinLength;
   public int top = 1;
   public int moved;
   public boolean spinning;

   public byte symbolAt(int row)
   {
      return symbols[(top + row) % symbols.length];
   }
}
