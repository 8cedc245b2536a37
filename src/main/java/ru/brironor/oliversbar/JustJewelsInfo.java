/*
 * Info panel that only changes the spacing of its two digit rows.
 */
package ru.brironor.oliversbar;

public class JustJewelsInfo extends InfoPanel
{
	public JustJewelsInfo(SlotContext ctx)
	{
		super(ctx);

		upperDigits.spacing = 13;
		lowerDigits.spacing = 11;
	}
}
