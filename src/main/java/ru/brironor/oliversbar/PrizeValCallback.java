/*
 * Passes the sound event of a prize-value clip to OliversBarGame.onPrizeValSoundDone; initialize
 * attaches one to each of three clips.
 */
package ru.brironor.oliversbar;

class PrizeValCallback extends SoundCallback
{
   final OliversBarGame game;
   
   PrizeValCallback(final OliversBarGame game, final SoundClip soundClip) {
      super(soundClip);
      this.game = game;
   }
   
   @Override public void onSoundEvent(final Object o) {
      this.game.onPrizeValSoundDone(o);
   }
}
