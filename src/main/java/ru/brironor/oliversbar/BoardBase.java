package ru.brironor.oliversbar;

import ru.brironor.main.AppGlobals;
import ru.brironor.main.GameSession;
import ru.brironor.main.GridRow;
import ru.brironor.main.LineJustify;
import ru.brironor.main.ReelGrid;

/**
 * The model of a slot game: the game session joined to the server, and what a spin's outcome
 * shows (the symbols, the wins and the cells they light).
 */
public class BoardBase extends GameSession
{
   public ReelGrid outcome = new ReelGrid(AppGlobals.core);
   public ReelGrid winMask = new ReelGrid(AppGlobals.core);
   public int scatterSymbol;
   public GridRow stackSymbols = new GridRow(3);
   public GridRow[] lineShapes = new GridRow[9];
   public PrizeCombination[] combinations = new PrizeCombination[10];
   public LineJustify[] winAlignments = new LineJustify[10];
   public int[] winAmounts = new int[10];
   public int[] winLines = new int[10];
   public int winCount;
   public int spinWin;
   public boolean freeGamesActive;
   public int bonusIndex = -1;

   public BoardBase(final SlotContext slotContext) {
      super(slotContext);
      // The nine lines: the row of each reel.
      final String[] shapes = { "11111", "00000", "22222", "01210", "21012", "10001", "12221", "00122", "22100" };
      for (int i = 0; i < shapes.length; ++i) {
         lineShapes[i] = new GridRow(5);
         for (int j = 0; j < 5; ++j) {
            lineShapes[i].cells[j] = (byte)(shapes[i].charAt(j) - '0');
         }
      }
      for (int i = 0; i < combinations.length; ++i) {
         combinations[i] = new PrizeCombination();
      }
      stackSymbols.cells[0] = 1;
      stackSymbols.cells[1] = 2;
      stackSymbols.cells[2] = 3;
   }

   public void attach(final GameConnection connection) {
      setConnection(connection);
      bindHandlers();
   }

   /** The credit shown: the connection's credit. */
   public int credit() {
      return connection.credit;
   }

   /**
    * An outcome (or the game state of the math start) was loaded: the symbols and the wins the
    * server sent (per win: line in historyCells, -1 for scatters; count in symbolWeights; amount
    * in lineValues) go to the grids the game draws.
    */
   @Override
   protected void notifySequence() {
      scatterSymbol = bonusSymbol;
      winCount = Math.min(stepCount, winLines.length);
      spinWin = 0;
      for (int r = 0; r < 3; ++r) {
         for (int c = 0; c < 5; ++c) {
            outcome.rows[r].cells[c] = board.reels[r].symbols[c];
            winMask.rows[r].cells[c] = 0;
         }
      }
      for (int i = 0; i < winCount; ++i) {
         final PrizeCombination win = combinations[i];
         win.line = winLines[i] = historyCells[i];
         win.count = symbolWeights[i];
         winAmounts[i] = lineValues[i];
         spinWin += lineValues[i];
         markWin(i);
      }
      super.notifySequence();
   }

   // Lights the cells of win i: a line's run from the left or, failing that, from the right.
   private void markWin(final int i) {
      final PrizeCombination win = combinations[i];
      if (win.line == -1) {
         winAlignments[i] = LineJustify.LeftJustify;
         for (int r = 0; r < 3; ++r) {
            for (int c = 0; c < 5; ++c) {
               if (outcome.rows[r].cells[c] == scatterSymbol) {
                  winMask.rows[r].cells[c] = 1;
               }
            }
         }
         return;
      }
      final byte[] row = lineShapes[win.line].cells;
      int left = 1;
      while (left < 5 && outcome.rows[row[left]].cells[left] == outcome.rows[row[0]].cells[0]) {
         ++left;
      }
      winAlignments[i] = left >= win.count ? LineJustify.LeftJustify : LineJustify.RightJustify;
      for (int k = 0; k < win.count; ++k) {
         final int c = left >= win.count ? k : 4 - k;
         winMask.rows[row[c]].cells[c] = 1;
      }
   }

   /** The spin has been shown; its state is kept. */
   public void completeSpin() {
      persistState();
   }
}
