/*
 * Holds a deck of up to 40 cards and up to 5 prize lines that game turns use up. Cards stay
 * XOR-masked in the array and are unmasked only when read, using the key byte chosen by cursor.
 * playTurn takes the front card if the caller's kind set allows it, shifts the deck, and counts
 * down the front line, retiring that line when it runs out. load rebuilds all of this state from a
 * packet buffer, and reset empties it.
 */
package ru.brironor.main;

import java.io.IOException;
import java.util.Arrays;

import ru.brironor.oliversbar.ProtocolContext;
import ru.brironor.oliversbar.PacketReader;
import ru.brironor.oliversbar.PacketHeader;
import ru.brironor.oliversbar.PacketType;
import ru.brironor.oliversbar.BonusStackItem;

public class PrizeDeck {
    private boolean flag;
    /**
     * Only the first activeLines entries count as live for lineValueOf, matchesAny and isEmpty.
     */
    private PrizeLine[] lines ;
    private PacketHeader[] cards ;
    /**
     * Card kinds that lower a line's value when they are played.
     */
    private BonusStackItem prizeKinds;
    public boolean lineCompleted;
    public final int lineLength = 25;
    public final int lineCount = 5;
    /**
     * Number of real cards at the front of cards; the slots past it hold empty cards.
     */
    public int cardCount;
    private int cursor;
    private int activeLines;
    private int pending;

    public PrizeDeck(){
        prizeKinds = new BonusStackItem(GameApp.packets);
        lines = new PrizeLine[lineCount];
        cards = new PacketHeader[40];

        prizeKinds.setPacketTypes(PacketType.DoubleRisk, PacketType.SimpleBonus, PacketType.Multiply,
                PacketType.BonusType1, PacketType.BonusType2);
        reset();
    }

    //encrypt decrypt features
    private PacketHeader decryptFront(PacketHeader p){
        // XOR with one key byte is its own inverse, so this same transform both masks and unmasks;
        // decryptBack is identical.
        byte[] bytes = null;
        try {
            bytes = p.serialize();
        } catch (IOException e) {
        }
        for (int i = 0; i < bytes.length; i++) {
            // Every byte of the card uses the same key byte, and cursor & 0xf picks among 16
            // positions, so cursor 17 uses the same byte as cursor 1.
            bytes[i] = (byte)(bytes[i] ^ (ProtocolContext.keyBytes[(cursor & 0xf)]));
        }
        PacketHeader t = new PacketHeader(GameApp.packets);
        return (t.parse(bytes, 0) > 0) ? t : emptyCard();
    }

    //encrypt decrypt features
    private PacketHeader decryptBack(PacketHeader p){
        byte[] bytes = null;
        try {
            bytes = p.serialize();
        } catch (IOException e) {
        }
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte)(bytes[i] ^ (ProtocolContext.keyBytes[(cursor & 0xf)]));
        }
        PacketHeader t = new PacketHeader(GameApp.packets);
        return (t.parse(bytes, 0) > 0) ? t : emptyCard();
    }

    private PrizeLine newLine(){
        PrizeLine ln = new PrizeLine(this);
        ln.type = LineType.PrizeLines;
        ln.remaining = ln.value = 0;
        Arrays.fill(ln.history, 0);
        return ln;
    }

    private PacketHeader emptyCard(){
        PacketHeader card = new PacketHeader(GameApp.packets);
        card.type = 0;
        card.flags = 0;
        card.setKind(PacketType.None);
        card.length = 0;
        return card;
    }

    public int lineValueOf(LineType type){
        int val = 0;
        // Returns the first live line's value for that type, or 0 when none matches, so a matching
        // line holding 0 looks like no match.
        for (int i = 0; i < activeLines; i++) {
            if(lines[i].type == type){
               val = lines[i].value;
                break;
            }
        }
        return val;
    }

    public int playTurn(BonusStackItem bns, PacketHeader card){
        lineCompleted = false;
        int success = 0;
        // Returns 0 on success, -1 when there is no live line or no card, and -2 when the front
        // card's kind is not in bns. On -1 and -2, card gets an empty card and nothing moves.
        if(isEmpty()){
            copyCard(card, emptyCard());
            success = -1;
        }
        else{

            if(!bns.contains(decryptFront(cards[0])
                    .getKind())){
                copyCard(card, emptyCard());
                success = -2;
            }
            else{
                copyCard(card, decryptFront(cards[0]));
                //shift down the cards
                cursor++;
                // cursor has just advanced one step for the next card now coming to the front.
                // Example: with cardCount 3, the cards at 1 and 2 move to 0 and 1, slot 2 becomes
                // empty, and cardCount drops to 2.
                for (int i = 0; i < cardCount - 1; i++) {
                    cards[i] = cards[i + 1];
                }
                cards[cardCount - 1] = emptyCard();
                cardCount--;
                pending--;

                //manage prize line
                if(prizeKinds.contains(card.getKind())){
                    // value drops only for prize kinds, while remaining drops for every card
                    // played.
                    lines[0].value--;
                }
                lines[0].remaining--;

                // At 0 remaining the lines move up one slot, a fresh line fills slot 4, and one
                // fewer line is live, for example 3 live lines become 2.
                if (lines[0].remaining <= 0){
                    lineCompleted = true;
                    //shift down all lines
                    for (int i = 0; i < lineCount - 1; i++){
                        lines[i] = lines[i + 1];
                    }
                    lines[lineCount - 1] = newLine();
                    activeLines--;
                }
            }
        }
        return success;
    }

    /**
     * Returns 0, or -1 if reading fails. Because reset runs first, a failed read leaves whatever
     * fields were read before the failure.
     */
    public int load(byte[] buf){
        int success = 0;
        reset();

        try {
            PacketReader reader = new PacketReader(GameApp.packets, buf, 0);

            activeLines = reader.readInt();
            if(activeLines > lineCount){
                activeLines = lineCount;
            }
            cardCount = reader.readInt();
            pending = reader.readInt();
            if(cardCount > 40){
                cardCount = 40;
            }
            // Cards read below are stored as they are and decoded later against this cursor.
            cursor = reader.readByte();

            for (int i = 0; i < lineCount; i++) {
                lines[i] = new PrizeLine(this);
                // The type byte indexes LineType.values(), so stored lines depend on the enum's
                // declaration order.
                lines[i].type = LineType.values()[reader.readByte()];
                lines[i].value = reader.readInt();
                lines[i].remaining = reader.readInt();
                lines[i].history = reader.readIntArray(lineLength);
            }

            for (int i = 0; i < 40; i++) {
                cards[i] = new PacketHeader(GameApp.packets);
                // All 40 slots are read, even past cardCount; each parse returns its length so the
                // reader skips past that card.
                reader.skip(cards[i].parse(buf, reader.position));
            }

        } catch (IOException e) {
            success = -1;
        }

        return success;
    }

    public void reset(){
        for (int i = 0; i < lineCount; i++) {
            lines[i] = newLine();
        }

        // Each empty card is masked with its own key position 0 to 39, so slot i unmasks correctly
        // when cursor equals i; cursor then returns to 0.
        cursor = 0;
        for (int i = 0; i < 40; i++) {
            cards[i] = decryptBack(emptyCard());
            cursor++;
        }

        activeLines = 0;
        flag = false;
        cardCount = pending = cursor = 0;
    }

    /**
     * Copies type, flags, length and kind into an existing card, so the caller's object is filled
     * in place.
     */
    public void copyCard(PacketHeader t, PacketHeader f){
        t.type = f.type;
        t.flags = f.flags;
        t.length = f.length;
        t.setKind(f.getKind());
    }

    public boolean isEmpty(){
        return activeLines <= 0 || cardCount <= 0;
    }

    public LineType topLineType(){
        return lines[0].type;
    }

    public PacketHeader topCard(){
        return decryptFront(cards[0]);
    }

    /**
     * Checks only live lines and stops at the first type the mask accepts.
     */
    public boolean matchesAny(LineMask mask){
        boolean match = false;
        for (int i = 0; i < activeLines; i++) {
            if(mask.matches(lines[i].type)){
                match = true;
                break;
            }
        }
        return match;
    }

    public void onTurnEnd(){

    }

}
