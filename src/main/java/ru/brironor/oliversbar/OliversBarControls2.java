package ru.brironor.oliversbar;

/**
 * The panel of Olivers Bar+; it works as the engine's panel.
 */
public class OliversBarControls2 extends GameController
{
	public OliversBarControls2(SlotContext context, BoardBase board) {
		super(context, board);
	}
}
