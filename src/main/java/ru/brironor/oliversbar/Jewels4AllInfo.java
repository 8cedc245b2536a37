package ru.brironor.oliversbar;

/**
 * Info panel for Jewels4AllGame; it keeps the base digit spacing.
 */
public class Jewels4AllInfo extends InfoPanel
{
	public Jewels4AllInfo(SlotContext ctx)
	{
		super(ctx);
	}
}
