package ru.brironor.oliversbar;

/**
 * Adds nothing to BoardBase; it gives JustJewelsGame its own model type, as Jewels4AllModel does.
 */
public class JustJewelsModel extends BoardBase
{
	public JustJewelsModel(SlotContext ctx)
	{
		super(ctx);
	}

}
