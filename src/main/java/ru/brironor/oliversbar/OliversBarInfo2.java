package ru.brironor.oliversbar;

/**
 * The info panel of Olivers Bar+; its digit font also prints the free-games text.
 */
public class OliversBarInfo2 extends InfoPanel
{
	public OliversBarInfo2(SlotContext context) {
		super(context);
	}
}
