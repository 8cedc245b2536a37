/*
 * Passes the sound event of a prize-multiplier clip to OliversBarGame.onPrizeMultSoundDone;
 * initialize attaches one to each of five clips.
 */
package ru.brironor.oliversbar;

class PrizeMultCallback extends SoundCallback
{
   final OliversBarGame game;
   
   PrizeMultCallback(final OliversBarGame game, final SoundClip soundClip) {
      super(soundClip);
      this.game = game;
   }
   
   @Override public void onSoundEvent(final Object o) {
      this.game.onPrizeMultSoundDone(o);
   }
}
