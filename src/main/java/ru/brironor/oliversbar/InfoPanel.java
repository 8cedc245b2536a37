package ru.brironor.oliversbar;

/**
 * The info line under the reels: credit, and the bet or the win of the spin.
 */
public class InfoPanel
{
   public BoardBase board;
   public NumberFont digitFont;
   public NumberFont upperDigits;
   public NumberFont lowerDigits;
   public GameStrings mode = GameStrings.bmInfo;
   public int prizeAmount;
   public int prizeLine;
   public int prizeStep;

   public InfoPanel(final SlotContext context) {
      (digitFont = new NumberFont(context, 14)).load("Fonts\\InfoDigits.bmp", false);
      (upperDigits = new NumberFont(context, 14)).load("Fonts\\UpperDigits.bmp", false);
      (lowerDigits = new NumberFont(context, 14)).load("Fonts\\LowerDigits.bmp", false);
   }

   public void setMode(final GameStrings mode) {
      this.mode = mode;
   }

   public void draw() {
      upperDigits.drawNumber(120.0f, 400.0f, board.credit(), -1, -1);
      if (mode == GameStrings.bmWin) {
         // The win of the shown line counts up to its amount.
         prizeStep = Math.min(prizeAmount, prizeStep + Math.max(1, prizeAmount / 20));
         lowerDigits.drawNumber(120.0f, 440.0f, prizeStep, -1, -1);
         digitFont.drawNumber(300.0f, 440.0f, prizeLine, -1, -1);
      }
      else {
         lowerDigits.drawNumber(120.0f, 440.0f, SlotGameBase.betPerLine * SlotGameBase.selectedLines, -1, -1);
      }
   }
}
