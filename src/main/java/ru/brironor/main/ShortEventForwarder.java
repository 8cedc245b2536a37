/*
 * Forwards each onEvent call, with its object and short value as given, to
 * GameController.handleValue; the ShortEventSource goes only to the superclass constructor.
 */
package ru.brironor.main;

import ru.brironor.oliversbar.ShortEventCallback;
import ru.brironor.oliversbar.ShortEventSource;

class ShortEventForwarder extends ShortEventCallback {
   final GameController owner;

   ShortEventForwarder(final GameController owner, final ShortEventSource eventSource) {
      super(eventSource);
      this.owner = owner;
   }

   @Override
   public void onEvent(final Object o, final short n) {
      owner.handleValue(o, n);
   }
}
