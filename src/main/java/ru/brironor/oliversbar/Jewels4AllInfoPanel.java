package ru.brironor.oliversbar;

/**
 * Info panel for Jewels4AllGame; it keeps the base digit spacing.
 */
public class Jewels4AllInfoPanel extends InfoPanel
{
	public Jewels4AllInfoPanel(SlotContext ctx)
	{
		super(ctx);
	}
}
