/*
 * Board for this game; passes the context to BoardBase and adds nothing.
 */
package ru.brironor.oliversbar;

public class OliversBarBoard2 extends BoardBase {

	public OliversBarBoard2(SlotContext game) {
		super(game);
	}
}
