package ru.brironor.oliversbar;

/**
 * Sent as one byte by ordinal, so constants must keep this order.
 */
public enum PacketDirection {
    pfRequest,
    pfReply
}
