package ru.brironor.oliversbar;

/**
 * The info panel of Oliver's Bar; it works as the engine's panel.
 */
public class OliversBarInfo extends InfoPanel
{
   public OliversBarInfo(final SlotContext context) {
      super(context);
   }
}
