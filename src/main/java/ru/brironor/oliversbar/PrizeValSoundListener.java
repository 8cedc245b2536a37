/*
 * Forwards each event of a prize value sound clip to the game's onPrizeValSoundDone handler.
 */
package ru.brironor.oliversbar;

class PrizeValSoundListener extends SoundCallback {
	final OliversBarGame2 game;
	PrizeValSoundListener(OliversBarGame2 game, SoundClip clip) {
		super(clip);
		this.game = game;
	}

	@Override
	public void onSoundEvent(Object source) {
		game.onPrizeValSoundDone(source);
	}
}
