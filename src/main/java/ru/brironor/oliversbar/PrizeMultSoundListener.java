/*
 * Forwards each event of a prize multiplier sound clip to the game's onPrizeMultSoundDone handler.
 */
package ru.brironor.oliversbar;

class PrizeMultSoundListener extends SoundCallback {
	final OliversBarGame2 game;
	PrizeMultSoundListener(OliversBarGame2 game, SoundClip clip) {
		super(clip);
		this.game = game;
	}

	@Override
	public void onSoundEvent(Object source) {
		game.onPrizeMultSoundDone(source);
	}
}
