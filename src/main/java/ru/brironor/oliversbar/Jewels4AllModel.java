/*
 * Jewels4All board that adds nothing to BoardBase.
 */
package ru.brironor.oliversbar;

public class Jewels4AllModel extends BoardBase
{
	public Jewels4AllModel(SlotContext ctx)
	{
		super(ctx);
	}

}
