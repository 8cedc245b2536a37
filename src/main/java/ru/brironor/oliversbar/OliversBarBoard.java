/*
 * Board for this game; it only passes the slot context to BoardBase.
 */
package ru.brironor.oliversbar;

public class OliversBarBoard extends BoardBase
{
   public OliversBarBoard(final SlotContext slotContext) {
      super(slotContext);
   }
}
