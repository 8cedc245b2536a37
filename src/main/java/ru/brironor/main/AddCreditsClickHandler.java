package ru.brironor.main;

import ru.brironor.oliversbar.ClickHandler;

/**
 * Calls sendUnlimAddCredit on the menu's connection. The click argument is ignored.
 */
class AddCreditsClickHandler extends ClickHandler {
   final MenuScreen owner;

   AddCreditsClickHandler(final MenuScreen owner) {
      super(owner);
      this.owner = owner;
   }

   @Override
   public void onClick(final Object o) {
      owner.client.sendUnlimAddCredit();
   }
}
