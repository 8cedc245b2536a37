/*
 * Passes each command result (its code, boolean flag and string) in the same order to
 * GameController.onCommandResult; the GameConnection goes only to the superclass constructor.
 */
package ru.brironor.main;

import ru.brironor.oliversbar.CommandCode;
import ru.brironor.oliversbar.CommandResultCallback;
import ru.brironor.oliversbar.GameConnection;

class CommandResultForwarder extends CommandResultCallback {
   final GameController owner;

   CommandResultForwarder(final GameController owner, final GameConnection eventSource) {
      super(eventSource);
      this.owner = owner;
   }

   @Override
   public void onResult(final CommandCode code, final boolean b, final String s) {
      owner.onCommandResult(code, b, s);
   }
}
