/*
 * Holds the client-side state of one game session and turns server replies into local changes:
 * bindHandlers routes connection callbacks to onSequenceLoaded, loadSessionState and onSpinEvent,
 * which fill the bet, board, deck and win fields. A Double round runs as prepareDoubleRisk
 * choosing the dealer card, then applyDealResult choosing an open card and four extra cards that
 * agree with the server's loss, equal or win result, then doubling or clearing winMultiplier.
 * Credit changes through closeRound, collectWin, addPendingWin and the bonus methods, in amounts
 * scaled by getBetUnit. Most mutators end with persistState, which snapshots the session into
 * GameApp.storage, and a timer also persists and uploads it.
 */
package ru.brironor.main;

import java.util.Random;

import ru.brironor.oliversbar.SlotContext;
import ru.brironor.oliversbar.PrintTimer;
import ru.brironor.oliversbar.BonusStackItem;
import ru.brironor.oliversbar.PacketType;
import ru.brironor.oliversbar.ProtocolContext;
import ru.brironor.oliversbar.PacketHeader;
import ru.brironor.oliversbar.PacketEnvelope;
import ru.brironor.oliversbar.GameStartMessage;
import ru.brironor.oliversbar.GameConnection;
import ru.brironor.oliversbar.ListReply;
import ru.brironor.oliversbar.SessionState;

/**
 * Локальное состояние игровой сессии
 */
public class GameSession {
    /**
     * Set by setConnection and needed by bindHandlers, closeRound, collectWin and the other
     * methods that send requests.
     */
    protected GameConnection connection;
    public PacketHeader featureConfig;
    public Board altBoard;
    public SessionListener onRoundListener, onSpinListener, onBonusListener;
    public SequenceListener onSequenceListener;
    public StateListener onStateListener;
    public BalanceListener onCreditListener;

    /**
     * Copied from sequenceData.enabled on load; while true, closeRound takes no stake and
     * finishRound collects nothing.
     */
    public boolean roundOver;
    public SequenceData sequenceData;

    protected byte[][] cellBytes = new byte[5][225];
    public byte[] historyCells = new byte[100];
    public LineState[] lineStates = new LineState[100];
    protected int[] reelPositions = new int[100];
    /**
     * Filled by loadSequence for the first stepCount entries, together with historyCells and
     * symbolWeights.
     */
    public int[] lineValues = new int[100];
    /**
     * Indexed by extraBonusIndex in applyRoundResult, so a server result type must stay below 100.
     */
    public int[] lineWins = new int[100]; // Выигрыши по линиям
    public int lineTotal;

    protected int cellWidth;
    protected int cellHeight;
    protected int featureFlags;
    protected int bonusStep;
    protected int dealRows;
    public int resetCounter;
    protected int paytableIndex;  // Индекс таблицы выплат
    protected int pendingWin;     // Ожидающий выигрыш бонуса
    protected int[] reelCounts = new int[5];
    protected int[] rowSpans = new int[100];
    protected int credit;
    protected int winThreshold;
    public int columnCount;
    public int freeSpinsLeft; // Оставшиеся фриспины
    public int featureCount;
    public int featureLimit;
    public int freeGames;
    public int sequenceIndex;
    protected int sequenceStep;
    protected int sequenceMode;
    protected int sequenceCount;
    protected int sequenceBonus;
    /**
     * Saved through the persister, inside each persistState snapshot and under "SequenceID" in
     * settings.
     */
    public Integer sequenceId = new Integer(0);
    protected int multiplierBase;
    public int featureBase;

    // Состояние бонусов
    public boolean bonusOver, pendingFlag;
    /**
     * Set while a Double round is open and cleared when applyDealResult or finishDoubleRisk ends
     * it.
     */
    public Boolean bonusFlag = new Boolean(false);
    public boolean inBonus;

    /**
     * winMultiplier is the running win before scaling; collectWin credits winMultiplier times
     * getBetUnit.
     */
    public Integer winMultiplier = new Integer(0),
            spinCount = new Integer(0),         // Номер спина
            doubleRiskLevel = new Integer(0),
            rangeHigh = new Integer(0),
            rangeSuit = new Integer(0),
            rangeSymbol = new Integer(0),
            riskWins = new Integer(0),       // Накопленные победы Double
            extraBonusIndex = new Integer(0);    // Результат дополнительного бонуса
    public Boolean sequenceFinished = new Boolean(false);  // Флаг завершения секвенции
    public int lastBonusWin;    // Выигрыш за последний бонус
    public int[] cardValues = new int[4];
    public int[] cardSuits = new int[4];

    // Параметры игры
    public int bonusSymbol, historyIndex, extraLimit, extraCount,
            lineBet, lineCount, stepCount, bonusLeft, cardIndex, bonusSize, wildSymbol;
    protected int spinIndex, pendingBonus, gameLevel, lastStep;

    protected int lineIndex, symbolIndex;
    protected int lineMultiplierCount, reelPositionCount, lineWinCount;
    public int rowStateCount, bonusLineCount;
    /**
     * One row of up to 51 bytes per spin, indexed by spinCount; storeHistory writes only rows 0 to
     * 39.
     */
    protected byte[][] history = new byte[40][51]; // История раздач
    public int[] lineMultipliers = new int[100];
    public Integer maxBet = new Integer(0), minBet = new Integer(0), bonusMult = new Integer(0), jackpotMult = new Integer(0);
    public FeatureSet featureSet = new FeatureSet(AppGlobals.core);
    public RowState[] rowStates = new RowState[100];
    public BonusLine[] bonusLines = new BonusLine[100];
    public int multiplierZ;

    // Состояние раздачи/карт
    public Paylines paylines = new Paylines(AppGlobals.core); // Линии выплат
    public BonusType bonusType = BonusType.btNoBonus;
    public RowLayout rowCount;
    public Cell[] prizeCells = new Cell[100];
    protected ReelConfig reelConfig;
    public int prizeCount;
    public DoubleResult lastResult = DoubleResult.dgLoss;

    public Board board = new Board(AppGlobals.core);
    public Integer dealCount = new Integer(0);
    public CardGameMode cardGameMode = CardGameMode.cgmDiler;
    public SessionRecord persister;
    public CardColor cardColor;
    /**
     * busy is restored by loadSavedFlag; together with bonusFlag it makes prepareDoubleRisk keep
     * the saved dealer card.
     */
    public boolean busy, extraOn, extraDone;
    public boolean sequenceClosed;
    protected boolean roundLocked;

    private Random random;
    private PrintTimer bonusTimer;
    /**
     * Saved by ordinal under "ActiveBonus", so reordering the ActiveBonus constants changes the
     * meaning of stored values.
     */
    private ActiveBonus bonusState = ActiveBonus.abNone;
    public PrizeDeck deck;

    /**
     * Its length of 100 also caps stepCount in loadSequence.
     */
    public short[] symbolWeights = new short[100];

    /**
     * Called on each bonus timer tick: saves the snapshot locally, then uploads storage.
     */
    void onStateChanged(Object event) {
        persistState();
        GameApp.storage.upload();
    }

    /**
     * Plays a packet of the same kind on the deck, then applies the deal using the response's own
     * header, not the filled result.
     */
    void onSpinEvent(PacketEnvelope response) {
        PacketHeader result = new PacketHeader(GameApp.packets);
        deck.playTurn(ProtocolContext.createPacket(response.header.getKind()), result);
        applyDealResult(response.header);
        if (onBonusListener != null)
            onBonusListener.onSessionEvent(this);
    }

    /**
     * Sends the item to the server before notifying the round listener.
     */
    private void onRoundEvent(BonusStackItem response) {
        connection.sendBonusStack(response);
        if (onRoundListener != null)
            onRoundListener.onSessionEvent(this);
    }

    /**
     * The boxed fields registered below are what the persister saves and restores; the bonus timer
     * interval is 600 and its ticks go to onStateChanged.
     */
    public GameSession(SlotContext activity) {
        random = new Random();

        bonusTimer = new PrintTimer(activity);
        bonusTimer.interval = 600;
        bonusTimer.onTick = new BonusTimerListener(this, bonusTimer);

        deck = new PrizeDeck();

        persister = GameApp.storage.obtainRecord(this);
        persister.register(winMultiplier);
        persister.register(sequenceFinished);
        persister.register(rangeHigh);
        persister.register(rangeSymbol);
        persister.register(doubleRiskLevel);
        persister.register(rangeSuit);
        persister.register(lastResult);
        persister.register(cardValues);
        persister.register(cardSuits);
        persister.register(riskWins);
        persister.register(extraBonusIndex);
        persister.register(maxBet);
        persister.register(minBet);
        persister.register(bonusMult);
        persister.register(jackpotMult);
        persister.register(sequenceId);
        persister.register(spinCount);
        persister.register(bonusFlag);
        persister.register(dealCount);

        bonusState = ActiveBonus.abNone;
        pendingFlag = false;
    }

    public void update() {
    }

    public void refresh() {
    }

    public void setConnection(GameConnection connection) {
        this.connection = connection;
    }

    /**
     * Takes a free spin only when no extra bonus result is pending (negative extraBonusIndex) and
     * spins remain, so freeSpinsLeft never drops below zero by this path; the state is persisted
     * either way.
     */
    public void decrementExtra() {
        if (extraBonusIndex < 0) {
            if (freeSpinsLeft > 0)
                freeSpinsLeft--;
        }
        persistState();
    }

    /**
     * Same rule as decrementExtra: decrements only for a negative extraBonusIndex and a positive
     * count.
     */
    public void decrementFreeSpins() {
        if (extraBonusIndex < 0) {
            if (freeSpinsLeft > 0)
                freeSpinsLeft--;
        }
        persistState();
    }

    /**
     * Integer division of credit by the bet unit, e.g. credit 1050 with unit 10 gives 105.
     */
    public int getWinTotal() {
        int betMultiplier = getBetUnit();
        return credit / betMultiplier;
    }

    /**
     * When roundOver is false the stake is charged first, e.g. 10 lines × 2 per line × unit 5
     * takes 100, and the stored record data is cleared; the start request is then sent in both
     * cases.
     */
    public void closeRound() {
        if (!roundOver) {
            int betMultiplier = getLineBet() * getBetUnit();
            credit -= betMultiplier;
        }

        bonusState = ActiveBonus.abNone;
        if (!roundOver)
            GameApp.storage.clearRecordData();

        connection.startGame(lineBet, lineCount, gameLevel);
    }

    /**
     * Takes over the game start message; sequenceData must be non-null because roundOver is read
     * from it.
     */
    protected void loadSequence(GameStartMessage config) {
        lineBet = config.lineBet;
        lineCount = config.lineCount;
        deck.load(config.roundData);
        winMultiplier = config.winMultiplier;
        featureSet = config.featureSet;
        gameLevel = config.gameLevel;
        board = config.board;
        altBoard = config.altBoard;
        // Clamps stepCount into 0..100, e.g. 120 becomes 100 and -3 becomes 0.
        stepCount = Math.max(0, Math.min(config.stepCount, symbolWeights.length));
        // Copies only as far as the shortest source array, leaving later local entries unchanged.
        int steps = Math.min(stepCount, Math.min(config.symbolWeights.length,
                Math.min(config.lineValues.length, config.historyCells.length)));
        for (int i = 0; i < steps; i++) {
            symbolWeights[i] = config.symbolWeights[i];
            lineValues[i] = config.lineValues[i];
            historyCells[i] = config.historyCells[i];
        }
        sequenceData = config.sequenceData;
        roundOver = sequenceData.enabled;
        credit = config.credit;
        int stateSteps = Math.min(stepCount, config.lineStates.length);
        for (int i = 0; i < stateSteps; i++) {
            lineStates[i] = config.lineStates[i];
        }
        freeSpinsLeft = config.freeSpinsLeft;
        // A new sequence restarts spin counting, so history rows are written from row 0 again.
        spinIndex = 0;
        spinCount = 0;
        sequenceIndex = config.sequenceIndex;
        sequenceStep = config.sequenceStep;
        sequenceMode = config.sequenceMode;
        sequenceCount = config.sequenceCount;
        pendingBonus = config.pendingBonus;
        sequenceId = config.sequenceId;
        System.arraycopy(config.paylines.lines, 0, paylines.lines, 0,
                Math.min(config.paylines.lines.length, paylines.lines.length));
        sequenceBonus = config.sequenceBonus;
        sequenceFinished = false;
        pendingFlag = config.pendingFlag;
        // Mirrors the sequence id and its unfinished flag into settings as soon as the sequence
        // loads.
        GameApp.settings.putInt("SequenceID", sequenceId);
        GameApp.settings.putBoolean("IsSequenceFinished", sequenceFinished);
    }

    /**
     * Credits winMultiplier scaled by the bet unit, e.g. 40 × 5 adds 200, and clears all pending
     * win fields before reporting the new credit.
     */
    public void collectWin() {
        int betMultiplier = winMultiplier * getBetUnit();
        credit += betMultiplier;
        featureSet.clear();
        winMultiplier = 0;
        pendingWin = 0;
        // The sequence ends when the deck is empty, or when its current line is not completed and
        // the top line is of PrizeLines type.
        if (deck.isEmpty()) {
            sequenceFinished = true;
        }
        if (!deck.lineCompleted) {
            if (deck.topLineType() == LineType.PrizeLines) {
                sequenceFinished = true;
            }
        }
        connection.takePrize(credit);
    }

    /**
     * row selects the reel and col the position inside it.
     */
    public void setCell(int row, int col, byte value) {
        board.reels[row].symbols[col] = value;
    }

    /**
     * Maps result.type to DoubleResult by ordinal and picks visible cards consistent with it; in
     * dealer mode the dealer card is doubleRiskLevel with suit rangeSuit and the open card is
     * rangeHigh with suit rangeSymbol.
     */
    public void applyDealResult(PacketHeader result) {
        Random random = this.random;
        lastResult = DoubleResult.values()[result.type];

        switch (cardGameMode) {
            case cgmDiler: {
                // Режим дилера: подбор открытой карты под результат
                switch (lastResult) {
                    case dgLoss: {
                        // Значение ниже карты дилера
                        int total = (doubleRiskLevel - 1) * 2;
                        int sum = random.nextInt(total - 1);
                        rangeHigh = (sum / 2) + 2;
                        if (rangeHigh >= doubleRiskLevel) {
                            rangeHigh = doubleRiskLevel - (random.nextInt(3)) - 1;
                        }
                        if (rangeHigh < 2) {
                            rangeHigh = 2;
                        } // Минимальное значение
                        break;
                    }
                    case dgEqual: {
                        // Значение равно карте дилера
                        rangeHigh = doubleRiskLevel;
                        break;
                    }
                    case dgWin: {
                        // Значение выше карты дилера
                        int nextLevelPoints = (15 - doubleRiskLevel) * 2;
                        int sum = random.nextInt(nextLevelPoints);

                        if (sum == nextLevelPoints - 1) {
                            rangeHigh = 15;
                        } else {
                            rangeHigh = (sum + 1) / 2 + doubleRiskLevel;
                        }
                        if (rangeHigh <= doubleRiskLevel) {
                            rangeHigh = doubleRiskLevel + (random.nextInt(3)) + 1;
                        }
                        if (rangeHigh > 15) {
                            rangeHigh = 15;
                        }
                        break;
                    }
                    default:
                        break;
                }

                // Rerolls the open suit while the open card would equal the dealer card in both
                // value and suit.
                do {
                    rangeSymbol = random.nextInt(4); // 0-3
                } while ((doubleRiskLevel == rangeHigh) && (rangeSuit == rangeSymbol));

                multiplierZ = rangeSuit;

                // Выбор остальных карт
                boolean isFinished = false;
                boolean isCardValid;
                // Draws four extra cards of value 2..15; after one 15 is drawn, or when the open
                // card is 15, later draws are limited to 2..14.
                do {
                    isCardValid = (rangeHigh != 15); // Значение 15 допускается, пока оно не выпало
                    for (int i = 0; i <= 3; i++) {
                        if (isCardValid) {
                            cardValues[i] = random.nextInt(14) + 2;
                        } else {
                            cardValues[i] = random.nextInt(13) + 2;
                        }
                        if (cardValues[i] == 15) {
                            isCardValid = false;
                        }
                        cardSuits[i] = random.nextInt(4);
                    }
                    // Валидация карт
                    isCardValid = true;
                    for (int i = 0; i <= 3; i++) {
                        // Проверка на дубликаты и на совпадение с картой дилера и открытой картой
                        for (int j = 0; j <= 3; j++) {
                            if (i != j) {
                                if ((cardValues[i] == cardValues[j])
                                        && (cardSuits[i] == cardSuits[j])) {
                                    isCardValid = false;
                                }
                            }
                        }
                        if ((cardValues[i] == doubleRiskLevel)
                                && (cardSuits[i] == rangeSuit)) {
                            isCardValid = false;
                        }
                        if ((cardValues[i] == rangeHigh)
                                && (cardSuits[i] == rangeSymbol)) {
                            isCardValid = false;
                        }
                        if (cardValues[i] == 15) {
                            if ((rangeHigh == 15) || (doubleRiskLevel == 15)) {
                                isCardValid = false;
                            }
                        }

                        if (!isCardValid) {
                            break;
                        }
                    }
                    isFinished = isCardValid;
                } while (!isFinished);
                break;
            }

            case cgmSuit: {
                // Режим масти
                switch (lastResult) {
                    case dgLoss: {
                        // For a given color, loss and win draw the suit from opposite halves of
                        // 0..3, and the halves swap between black and red; an unset color leaves
                        // rangeSymbol as it was.
                        switch (cardColor) {
                            case clBlack: {
                                rangeSymbol = random.nextInt(2);
                                break;
                            }
                            case clRed: {
                                rangeSymbol = random.nextInt(2) + 2;
                                break;
                            }
                            default:
                                break;
                        }
                        break;
                    }

                    case dgEqual: {
                        // Масть не меняется
                        break;
                    }

                    case dgWin: {
                        switch (cardColor) {
                            case clBlack: {
                                rangeSymbol = random.nextInt(2) + 2;
                                break;
                            }
                            case clRed: {
                                rangeSymbol = random.nextInt(2);
                                break;
                            }
                            default:
                                break;
                        }
                        break;
                    }

                    default:
                        break;
                }
                break;
            }

            default:
                break;
        }
        // Счётчик спинов
        spinCount++;
        resetRound();
        // Выключаем режим Double
        bonusFlag = false;
        persistState();
        if (onSpinListener != null)
            onSpinListener.onSessionEvent(this); // Уведомление о завершении раздачи
    }

    /**
     * An out-of-range symbolIndex falls back to entry 0 instead of throwing.
     */
    public int getMultiplierA() {
        // безопасно возвращаем значение из массива по индексу
        int idx = symbolIndex;
        if (idx < 0 || idx >= GameTables.multiplierA.length) {
            idx = 0;
        }
        return GameTables.multiplierA[idx];
    }

    public int getMultiplierB() {
        // безопасно возвращаем значение из массива по индексу
        int idx = lineIndex;
        if (idx < 0 || idx >= GameTables.multiplierB.length) {
            idx = 0;
        }
        return GameTables.multiplierB[idx];
    }

    /**
     * playTurn fills result; a return code of 0 counts as success.
     */
    protected boolean tryRoundResult(BonusStackItem response, PacketHeader result) {
        int code = deck.playTurn(response, result);
        return (code == 0);
    }

    /**
     * Total stake per spin before bet-unit scaling, e.g. 20 lines × 5 gives 100.
     */
    public int getLineBet() {
        int result = lineCount * lineBet;
        return result;
    }

    public void startDoubleRiskRound() {
        // Sends the DoubleRisk request, then saves the persister and storage.
        onRoundEvent(ProtocolContext.createPacket(PacketType.DoubleRisk));
        saveState();
    }

    /**
     * Copies into a fresh 51-byte row at index spinCount, cutting longer input and zero-padding
     * shorter; spinCount advances even for null input or a full table, so each call uses up one
     * slot.
     */
    public void storeHistory(byte[] history) {
        if (history != null && spinCount < this.history.length) {
            // Копируем историю в нужную ячейку
            byte[] historyData = new byte[51];
            int length = Math.min(history.length, 51);
            System.arraycopy(history, 0, historyData, 0, length);
            this.history[spinCount] = historyData;
        }
        spinCount++;
    }

    protected void setCredit(int value) {
        credit = value;
        notifyCreditChanged();
    }

    /**
     * A win doubles winMultiplier and counts it, e.g. 50 becomes 100; a loss clears it to 0; an
     * equal result leaves it unchanged.
     */
    protected void resetRound() {
        if (lastResult == DoubleResult.dgWin) {
            riskWins++;
            // Удвоение выигрыша в режиме Double
            winMultiplier *= 2;
        }
        if (lastResult == DoubleResult.dgLoss) {
            winMultiplier = 0;
        }
    }

    protected void notifyCreditChanged() {
        if (onCreditListener != null) {
            onCreditListener.onBalanceChanged();
        }
    }

    protected void notifySequence() {
        if (onSequenceListener != null) {
            onSequenceListener.onSequence(this);
        }
    }

    /**
     * Wires the four connection callbacks to this session: game start to onSequenceLoaded, math to
     * loadSessionState, and the bonus stack to onSpinEvent; setConnection must come first.
     */
    protected void bindHandlers() {
        connection.gameStartListener = new SequenceDataListener(this, connection);
        connection.mathListener = new SequenceStateListener(this, connection);
        connection.jackpotListener = new CreditListener(this, connection);
        connection.bonusStackListener = new SpinResultListener(this, connection);
    }

    protected void notifyBonusChange() {
        if (onStateListener != null) {
            onStateListener.onState(this);
        }
    }

    /**
     * symbol is used as a position index into each of the first three reels, and the method
     * reports whether any of them holds wildSymbol there.
     */
    public boolean hasSymbol(int symbol) {
        return (board.reels[0].symbols[symbol] == wildSymbol
                || board.reels[1].symbols[symbol] == wildSymbol
                || board.reels[2].symbols[symbol] == wildSymbol);
    }

    /**
     * Credits the pending bonus scaled by the bet unit, e.g. 30 × 5 adds 150, then clears it.
     */
    public void addPendingWin() {
        int betUnit = getBetUnit();
        credit += pendingBonus * betUnit;
        pendingBonus = 0;
    }

    /**
     * With doubleWin the busy flag is first restored from the persister.
     */
    public void startBonus(boolean doubleWin) {
        bonusStep = 0;
        pendingWin = 0;

        if (doubleWin) {
            loadSavedFlag();
        }

        bonusState = ActiveBonus.abBonus;
        persistState();
    }

    /**
     * Unlike startBonus, pendingWin is kept here.
     */
    public void startExtraBonus(boolean doubleWin) {
        bonusStep = 0;

        if (doubleWin) {
            loadSavedFlag();
        }

        bonusState = ActiveBonus.abBonus2;
        persistState();
    }

    public void saveState() {
        persister.save();
        GameApp.storage.save();
    }

    public void loadSavedFlag() {
        busy = persister.load();
    }

    /**
     * gameLevel must be a valid index of levelMultipliers, which are not clamped like the other
     * table lookups.
     */
    protected int getBetUnit() {
        int betIndex = gameLevel;
        return GameTables.levelMultipliers[betIndex];
    }

    /**
     * Writes the app version, the encoded SessionState and the bonus ordinal to storage, then
     * saves; any exception is printed and dropped, so callers go on even if nothing was stored.
     */
    public void persistState() {
        try {
            SessionState stateList = new SessionState(GameApp.packets);
            stateList.sequenceId = sequenceId;
            stateList.complete = true;
            stateList.spinCount = spinCount;
            stateList.sequenceFinished = sequenceFinished;
            stateList.history = history;
            stateList.credit = credit;
            stateList.gameLevel = gameLevel;
            stateList.winMultiplier = winMultiplier;
            stateList.roundOver = roundOver;
            stateList.lastBonusWin = lastBonusWin;
            stateList.bonusLeft = bonusLeft;

            GameApp.storage.store.put(connection.appVersion, "AppVersion");
            GameApp.storage.store.put(stateList.encode(), "SessionID");
            GameApp.storage.store.put(bonusState.ordinal(), "ActiveBonus");
            saveState();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Records the last bonus win as sequenceData.height plus the pending win and uses up one
     * remaining bonus.
     */
    public void finishBonus() {
        lastBonusWin = sequenceData.height + pendingWin;
        pendingWin = 0;
        bonusLeft--;
        winMultiplier = 0;
    }

    public void playSimpleBonusRound() {
        applyRoundResult(ProtocolContext.createPacket(PacketType.SimpleBonus));
    }

    /**
     * Resets the Double win counter and opens the round before the state is persisted.
     */
    public void startDoubleBonus(boolean doubleWin) {
        riskWins = 0;
        bonusFlag = true;

        if (doubleWin) {
            loadSavedFlag();
        }

        // Двойной бонус
        bonusState = ActiveBonus.abDouble;
        persistState();
    }

    /**
     * Picks a new dealer card unless both busy and bonusFlag are set, the case where a restored
     * round keeps its saved card.
     */
    public void prepareDoubleRisk() {
        if (!busy || !bonusFlag) {
            // Карта дилера для раунда Double
            if (deck.topCard().getKind() == PacketType.DoubleRisk) {
                doubleRiskLevel = (int) deck.topCard().flags;
                rangeSuit = random.nextInt(4);
                // Levels that leave no lower card for a loss or no higher card for a win are
                // rerolled to 5..9, which keeps the nextInt bounds in applyDealResult positive.
                if (doubleRiskLevel <= 2 && DoubleResult.values()[deck.topCard().type] == DoubleResult.dgLoss) {
                    doubleRiskLevel = random.nextInt(5) + 5;
                }
                if (doubleRiskLevel >= 15 && DoubleResult.values()[deck.topCard().type] == DoubleResult.dgWin) {
                    doubleRiskLevel = random.nextInt(5) + 5;
                }
            } else {
                // Without a DoubleRisk top card the dealer card defaults to level 8.
                doubleRiskLevel = 8;
                rangeSuit = random.nextInt(4);
            }
        }
        bonusFlag = true;
        busy = false;
        persistState();
    }

    /**
     * Counts the spin and closes the Double round on the server.
     */
    public void finishDoubleRisk() {
        spinCount++;
        connection.sendDoubleRisk();
        bonusFlag = false;
        persistState();
    }

    /**
     * Marks the round over and takes the bonus count and feature limits from sequenceData.
     */
    public void applyBonusEnd() {
        roundOver = true;
        bonusLeft = sequenceData.y;
        featureLimit = sequenceData.width;
        featureBase = sequenceData.x;
    }

    /**
     * Clears busy first, then loads the embedded game message, so loadSequence's roundOver and
     * credit are in place before the listeners are notified at the end.
     */
    protected void loadSessionState(ListReply response) {
        busy = false;
        loadSequence(response.game);
        columnCount = response.columnCount;
        lineTotal = response.lineTotal;
        featureCount = response.featureCount;
        cellWidth = response.cellWidth;
        wildSymbol = response.wildSymbol;
        freeGames = response.freeGames;
        reelConfig = response.reelConfig;
        rowCount = response.rowCount;
        extraLimit = response.extraLimit;
        bonusSymbol = response.bonusSymbol;
        extraCount = response.extraCount;
        cellHeight = response.cellHeight;
        dealRows = response.dealRows;
        // Clamped to the local and response array sizes, and each copied line gets a new
        // BonusLine.
        bonusLineCount = Math.max(0, Math.min(response.bonusLineCount,
                Math.min(bonusLines.length, response.bonusLines.length)));
        for (int i = 0; i < bonusLineCount; i++) {
            bonusLines[i] = new BonusLine(AppGlobals.core);
            System.arraycopy(response.bonusLines[i].values, 0, bonusLines[i].values, 0,
                    Math.min(response.bonusLines[i].values.length, bonusLines[i].values.length));
        }
        // These counts are taken from the response as sent, while the copies are cut to 100
        // entries.
        rowStateCount = response.rowStateCount;
        System.arraycopy(response.rowStates, 0, rowStates, 0,
                Math.min(response.rowStates.length, rowStates.length));
        lineMultiplierCount = response.lineMultiplierCount;
        System.arraycopy(response.lineMultipliers, 0, lineMultipliers, 0,
                Math.min(response.lineMultipliers.length, lineMultipliers.length));
        reelPositionCount = response.reelPositionCount;
        System.arraycopy(response.reelPositions, 0, reelPositions, 0,
                Math.min(response.reelPositions.length, reelPositions.length));
        lineWinCount = response.lineWinCount;
        System.arraycopy(response.lineWins, 0, lineWins, 0,
                Math.min(response.lineWins.length, lineWins.length));
        lineIndex = response.lineIndex;
        paytableIndex = response.paytableIndex;
        featureFlags = response.featureFlags;
        winThreshold = response.winThreshold;
        extraOn = response.extraOn;
        extraDone = response.extraDone;
        symbolIndex = response.symbolIndex;
        multiplierBase = response.multiplierBase;
        bonusState = ActiveBonus.abNone;
        featureConfig = response.featureConfig;
        bonusOver = response.bonusOver;
        notifyBonusChange();
        notifySequence();
    }

    /**
     * extraBonusIndex becomes -1 when playTurn fails or reports type 255; otherwise it indexes
     * lineWins.
     */
    public void applyRoundResult(BonusStackItem response) {
        PacketHeader result = new PacketHeader(GameApp.packets);
        if (!tryRoundResult(response, result)) {
            extraBonusIndex = -1;
        } else {
            // Применяем результат допраундов
            extraBonusIndex = (int) result.type;
            if (extraBonusIndex == 255) {
                extraBonusIndex = -1;
            }
            lastStep = result.flags;
        }

        // With no result and no free spins left, an uncompleted deck line is ended here.
        if (extraBonusIndex < 0) {
            if (freeSpinsLeft <= 0) {
                if (!deck.lineCompleted) {
                    deck.onTurnEnd();
                }
            }
        }

        connection.openSimpleBonus();
        // Passing null stores no history but still advances spinCount.
        storeHistory(null);
        // Adds the line win times the total line bet to both the running and pending win, e.g.
        // lineWins 4 × 100 adds 400 to each.
        if (extraBonusIndex >= 0) {
            winMultiplier += lineWins[extraBonusIndex] * getLineBet();
            pendingWin += (lineWins[extraBonusIndex] * getLineBet());
        }
        persistState();
    }

    /**
     * Same flow as applyRoundResult with a Multiply packet, except that the win comes from
     * lineMultipliers and spinCount is advanced directly.
     */
    public void playExtraBonus() {
        PacketHeader result = new PacketHeader(GameApp.packets);
        if (!tryRoundResult(ProtocolContext.createPacket(PacketType.Multiply), result)) {
            extraBonusIndex = -1;
        } else {
            // Применяем результат допраундов
            extraBonusIndex = (int) result.type;
            if (extraBonusIndex == 255) {
                extraBonusIndex = -1;
            }
            lastStep = result.flags;
        }

        connection.openExtraBonus();
        spinCount++;

        if (extraBonusIndex >= 0) {
            winMultiplier += lineMultipliers[extraBonusIndex] * getLineBet();
            pendingWin += (lineMultipliers[extraBonusIndex] * getLineBet());
        }
        persistState();
    }

    /**
     * Always returns false.
     */
    public boolean isGameOver() {
        return false;
    }

    protected int getWinThreshold() {
        int idx = paytableIndex;
        if (idx < 0 || idx >= GameTables.winThresholds.length) {
            idx = 0;
        }
        return GameTables.winThresholds[idx];
    }

    public void playSimpleBonus() {
        onRoundStarted(ProtocolContext.createPacket(PacketType.SimpleBonus));
    }

    public void endRound() {
        collectWin();
        bonusState = ActiveBonus.abNone;
        persistState();
    }

    /**
     * Compares the total line bet with the paytable threshold, e.g. 100 against 80 gives true.
     */
    public boolean isBigWin() {
        return getLineBet() >= getWinThreshold();
    }

    /**
     * Starts a new bonus with winMultiplier preset from sequenceData.height plus the pending win.
     */
    public void resetBonus() {
        roundOver = false;
        winMultiplier = sequenceData.height + pendingWin;
        pendingWin = 0;
        lastBonusWin = 0;
        bonusLeft = 0;
        resetCounter = 0;
        pendingWin = 0;
    }

    public void onSkipBonus() {
        finishRound();
    }

    /**
     * Collects the win only outside roundOver and only when the feature set lacks FreeGames; free
     * spins and the bonus state are reset in every case.
     */
    public void finishRound() {
        if (!roundOver) {
            if (!featureSet.contains(LineType.FreeGames)) {
                collectWin();
                winMultiplier = 0;
            }
        }
        freeSpinsLeft = 0;
        bonusState = ActiveBonus.abNone;
        persistState();
    }

    protected boolean isBonusActive() {
        return false;
    }

    /**
     * Loads the sequence, notifies listeners, then persists the new state.
     */
    protected void onSequenceLoaded(GameStartMessage response) {
        loadSequence(response);
        notifySequence();
        persistState();
    }

    /**
     * Empty here, so playSimpleBonus does nothing unless a subclass overrides this.
     */
    protected void onRoundStarted(BonusStackItem response) {
    }

    /**
     * Scans rows 1..3 of the first three reels for bonusSymbol and records up to nine matching
     * cells in prizeCells.
     */
    public void countPrizeCells() {
        int count = 0, x, y;
        for (y = 1; y < 4; y++) {
            for (x = 0; x < 3; x++) {
                if (board.reels[x].symbols[y] == bonusSymbol) {
                    prizeCells[count] = new Cell(AppGlobals.core);
                    prizeCells[count].x = x;
                    prizeCells[count].y = y;
                    count++;
                }
            }
        }
        prizeCount = count;
    }
}
