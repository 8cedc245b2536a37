/*
 * Hands a PrintTimer to the superclass and forwards each onTimer call, with its argument
 * unchanged, to GameView.onPrintFinish.
 */
package ru.brironor.main;

import ru.brironor.oliversbar.PrintTimer;
import ru.brironor.oliversbar.TextPrintCallback;

class PrintFinishRelay extends TextPrintCallback {
   final GameView owner;

   PrintFinishRelay(final GameView owner, final PrintTimer printTimer) {
      super(printTimer);
      this.owner = owner;
   }
   
   @Override
   public void onTimer(final Object o) {
      owner.onPrintFinish(o);
   }
}
