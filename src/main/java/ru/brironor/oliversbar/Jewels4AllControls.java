package ru.brironor.oliversbar;

/**
 * Controller for Jewels4AllGame; it works as the engine's panel.
 */
public class Jewels4AllControls extends GameController
{
	public Jewels4AllControls(SlotContext ctx, BoardBase model)
	{
		super(ctx, model);
	}
}
