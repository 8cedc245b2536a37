/*
 * Turns each print timer tick into one advancePrint call, revealing one more character of the
 * free-games text.
 */
package ru.brironor.oliversbar;

class TextPrintListener extends TextPrintCallback {
	final OliversBarGame2 game;
	TextPrintListener(OliversBarGame2 game, PrintTimer timer) {
		super(timer);
		this.game = game;
	}

	@Override
	public void onTimer(Object source) {
		game.advancePrint(source);
	}
}
