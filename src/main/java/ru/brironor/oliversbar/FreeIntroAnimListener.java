/*
 * Forwards the end of the free-games intro animation to the game's onAnimationDone handler.
 */
package ru.brironor.oliversbar;

class FreeIntroAnimListener extends SpriteCallback {
	final OliversBarGame2 game;
	FreeIntroAnimListener(OliversBarGame2 game, AnimatedSprite sprite) {
		super(sprite);
		this.game = game;
	}

	@Override
	public void onFinished(Object source) {
		game.onAnimationDone(source);
	}
}
