/*
 * Passes each object delivered to onEvent to GameController.handleObject; the GameConnection goes
 * only to the superclass constructor.
 */
package ru.brironor.main;

import ru.brironor.oliversbar.GameConnection;
import ru.brironor.oliversbar.ObjectCallback;

class ObjectForwarder extends ObjectCallback {
   final GameController owner;

   ObjectForwarder(final GameController owner, final GameConnection eventSource) {
      super(eventSource);
      this.owner = owner;
   }

   @Override
   public void onEvent(final Object o) {
      owner.handleObject(o);
   }
}
