/*
 * The types are kept in an EnumSet, so duplicates collapse and serialize emits them in ordinal
 * order, whatever order setPacketTypes was given.
 */
package ru.brironor.oliversbar;

import java.util.EnumSet;

// A set of packet types; serialized as a count byte and one ordinal byte per type
public class BonusStackItem {
    final ProtocolContext context;
    private final EnumSet<PacketType> types = EnumSet.noneOf(PacketType.class);

    public BonusStackItem(ProtocolContext context) {
        this.context = context;
    }

    public void setPacketTypes(PacketType... packetTypes) {
        // Replaces the set rather than adding to it, so types from an earlier call are dropped.
        types.clear();
        for (PacketType type : packetTypes) {
            types.add(type);
        }
    }

    public boolean contains(PacketType type) {
        return types.contains(type);
    }

    public byte[] serialize() {
        PacketWriter writer = new PacketWriter(this.context);
        // For example, two types with ordinals 0 and 2 serialize as the bytes 2, 0, 2.
        writer.writeByte((byte) types.size());
        for (PacketType type : types) {
            writer.writeByte((byte) type.ordinal());
        }
        return writer.toByteArray();
    }
}
