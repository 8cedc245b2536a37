package ru.brironor.oliversbar;

/**
 * Controller for Jewels4AllGame; it works as the engine's panel.
 */
public class Jewels4AllGameController extends GameController
{
	public Jewels4AllGameController(SlotContext ctx, BoardBase model)
	{
		super(ctx, model);
	}
}
