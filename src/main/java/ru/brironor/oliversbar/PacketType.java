package ru.brironor.oliversbar;

/**
 * Sent by ordinal as PacketHeader.kind, so constants must keep this order; None comes first
 * because an unknown kind reads as values()[0].
 */
public enum PacketType {
    None,
    DoubleRisk,
    SimpleBonus,
    Multiply,
    BonusType1,
    BonusType2
}
