package ru.brironor.oliversbar;

/**
 * The keys of a slot game's panel (key codes as in its ButtonZones; 10 Auto, 80 Select).
 */
public class GameKeys
{
   final SlotGameBase game;

   GameKeys(final SlotGameBase game) {
      this.game = game;
   }

   public void press(final int key) {
      game.onKey(key);
   }
}
