/*
 * Attached to the scatter symbol sprite in initialize; forwards its finish to the game's
 * onAnimationDone handler.
 */
package ru.brironor.oliversbar;

class SymbolAnimListener extends SpriteCallback {
	final OliversBarGame2 game;
	SymbolAnimListener(OliversBarGame2 game, AnimatedSprite sprite) {
		super(sprite);
		this.game = game;
	}

	@Override
	public void onFinished(Object source) {
		game.onAnimationDone(source);
	}
}
