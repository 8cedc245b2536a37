package ru.brironor.oliversbar;

import ru.brironor.main.AppGlobals;
import ru.brironor.main.ButtonZone;

/**
 * The panel of a slot game: its touch zones, the sound switch and taking the win.
 */
public class GameController
{
   final BoardBase board;
   public InfoPanel infoPanel;
   public int moneySound;
   public boolean soundEnabled;
   public ButtonZone[] buttons;

   public GameController(final SlotContext context, final BoardBase board) {
      this.board = board;
   }

   public void onSoundToggle(final boolean enabled) {
      soundEnabled = enabled;
   }

   public void setButtons(final ButtonZone[] buttons) {
      this.buttons = buttons;
   }

   /** Takes the win to the credit (command 24) with the money sound. */
   public void collect() {
      if (soundEnabled) {
         AppGlobals.engine.sounds.clips.get(moneySound).play();
      }
      board.endRound();
   }
}
