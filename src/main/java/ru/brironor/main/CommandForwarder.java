/*
 * Passes each CommandCode delivered to onCommand straight to GameController.handleCommand; the
 * GameConnection given at construction is handed only to the superclass constructor.
 */
package ru.brironor.main;

import ru.brironor.oliversbar.CommandCallback;
import ru.brironor.oliversbar.CommandCode;
import ru.brironor.oliversbar.GameConnection;

class CommandForwarder extends CommandCallback {
   final GameController owner;

   CommandForwarder(final GameController owner, final GameConnection eventSource) {
      super(eventSource);
      this.owner = owner;
   }

   @Override
   public void onCommand(final CommandCode code) {
      owner.handleCommand(code);
   }
}
