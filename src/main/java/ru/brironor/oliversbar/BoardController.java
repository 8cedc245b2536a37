package ru.brironor.oliversbar;

/**
 * The panel of Olivers Bar+; it works as the engine's panel.
 */
public class BoardController extends GameController
{
	public BoardController(SlotContext context, BoardBase board) {
		super(context, board);
	}
}
