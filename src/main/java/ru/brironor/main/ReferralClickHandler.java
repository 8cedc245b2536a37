package ru.brironor.main;

import ru.brironor.oliversbar.ClickHandler;

/**
 * Calls sendFreeBuyAddCredit on the menu's connection. The click argument is ignored.
 */
class ReferralClickHandler extends ClickHandler {
   final MenuScreen owner;

   ReferralClickHandler(final MenuScreen owner) {
      super(owner);
      this.owner = owner;
   }

   @Override
   public void onClick(final Object o) {
      owner.client.sendFreeBuyAddCredit();
   }
}
