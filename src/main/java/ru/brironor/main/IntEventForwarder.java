/*
 * Forwards each onEvent call, with its object and int value as given, to
 * GameController.handleValue; the IntEventSource goes only to the superclass constructor.
 */
package ru.brironor.main;

import ru.brironor.oliversbar.IntEventCallback;
import ru.brironor.oliversbar.IntEventSource;

class IntEventForwarder extends IntEventCallback {
   final GameController owner;

   IntEventForwarder(final GameController owner, final IntEventSource eventSource) {
      super(eventSource);
      this.owner = owner;
   }

   @Override
   public void onEvent(final Object o, final int n) {
      owner.handleValue(o, n);
   }
}
