package ru.brironor.oliversbar;

/**
 * The info panel of Olivers Bar+; its digit font also prints the free-games text.
 */
public class TextPrinter extends InfoPanel
{
	public TextPrinter(SlotContext context) {
		super(context);
	}
}
