package ru.brironor.main;

// Source of the int value notifications that ValueListenerBase receives
public class ActivityBase {
}
