package ru.brironor.main;

import ru.brironor.oliversbar.ClickHandler;

/**
 * Calls App.showBuyCredits through MenuScreen.reloadBuyCredits. The click argument is ignored.
 */
class BuyCreditsClickHandler extends ClickHandler {
   final MenuScreen owner;

   BuyCreditsClickHandler(final MenuScreen owner) {
      super(owner);
      this.owner = owner;
   }

   @Override
   public void onClick(final Object o) {
      owner.reloadBuyCredits();
   }
}
