/*
 * Relays each PrintTimer tick to OliversBarGame.onTypeTick, which advances the typed free-games
 * text by one character.
 */
package ru.brironor.oliversbar;

class TypeTickCallback extends TextPrintCallback
{
   final OliversBarGame game;
   
   TypeTickCallback(final OliversBarGame game, final PrintTimer printTimer) {
      super(printTimer);
      this.game = game;
   }
   
   @Override public void onTimer(final Object o) {
      this.game.onTypeTick(o);
   }
}
