package ru.brironor.oliversbar;

/**
 * The panel of Oliver's Bar; it works as the engine's panel.
 */
public class OliversBarControls extends GameController
{
   public OliversBarControls(final SlotContext context, final BoardBase board) {
      super(context, board);
   }
}
