/*
 * Passes each CashEventMessage delivered to onData, unchanged, to GameController.handleCashEvent;
 * the GameConnection given at construction goes only to the superclass constructor.
 */
package ru.brironor.main;

import ru.brironor.oliversbar.CashEventMessage;
import ru.brironor.oliversbar.DataCallback;
import ru.brironor.oliversbar.GameConnection;

class CashEventForwarder extends DataCallback {
   final GameController owner;

   CashEventForwarder(final GameController owner, final GameConnection eventSource) {
      super(eventSource);
      this.owner = owner;
   }

   @Override
   public void onData(final CashEventMessage message) {
      owner.handleCashEvent(message);
   }
}
