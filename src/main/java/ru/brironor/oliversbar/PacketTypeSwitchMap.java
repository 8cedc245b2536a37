/*
 * Maps each PacketDirection ordinal to a case number: pfRequest to 1, pfReply to 2, and any other
 * direction to 0.
 */
package ru.brironor.oliversbar;

// Switch indices for packet directions
class PacketTypeSwitchMap {
    static final int[] directionIndex = new int[PacketDirection.values().length];

    static {
        // Each entry is guarded on its own, so a missing constant leaves only its slot at 0.
        try {
            directionIndex[PacketDirection.pfRequest.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            directionIndex[PacketDirection.pfReply.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
    }
}
