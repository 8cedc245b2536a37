/*
 * Forwards the end of the free-start animation to onAnimationDone, the same handler the intro and
 * scatter sprites report to.
 */
package ru.brironor.oliversbar;

class FreeStartAnimListener extends SpriteCallback {
	final OliversBarGame2 game;
	FreeStartAnimListener(OliversBarGame2 game, AnimatedSprite sprite) {
		super(sprite);
		this.game = game;
	}

	@Override
	public void onFinished(Object source) {
		game.onAnimationDone(source);
	}
}
