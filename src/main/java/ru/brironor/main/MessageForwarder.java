/*
 * Passes each MessageObject delivered to onMessage straight to GameController.handleMessage; the
 * GameConnection given at construction goes only to the superclass constructor.
 */
package ru.brironor.main;

import ru.brironor.oliversbar.GameConnection;
import ru.brironor.oliversbar.MessageCallback;
import ru.brironor.oliversbar.MessageObject;

class MessageForwarder extends MessageCallback {
   final GameController owner;

   MessageForwarder(final GameController owner, final GameConnection eventSource) {
      super(eventSource);
      this.owner = owner;
   }

   @Override
   public void onMessage(final MessageObject message) {
      owner.handleMessage(message);
   }
}
