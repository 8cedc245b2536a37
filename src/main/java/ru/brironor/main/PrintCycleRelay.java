/*
 * Hands a PrintTimer to the superclass and forwards each onTimer call, with its argument
 * unchanged, to GameView.onPrintCycle.
 */
package ru.brironor.main;

import ru.brironor.oliversbar.PrintTimer;
import ru.brironor.oliversbar.TextPrintCallback;

class PrintCycleRelay extends TextPrintCallback {
   final GameView owner;

   PrintCycleRelay(final GameView owner, final PrintTimer printTimer) {
      super(printTimer);
      this.owner = owner;
   }
   
   @Override
   public void onTimer(final Object o) {
      owner.onPrintCycle(o);
   }
}
