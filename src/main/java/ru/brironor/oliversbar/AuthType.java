/*
 * Authentication methods, written by ordinal, so the order of these constants matters.
 */
package ru.brironor.oliversbar;

public enum AuthType {
    atLogin,    // 0
    atPinCode,  // 1
    atMac,      // 2
    atSms,      // 3
    atOperators,    // 4
    atKiosk,        // 5
    atOutletCard,   // 6
    atAgent         // 7
}
