package ru.brironor.oliversbar;

// Source of short events for ShortEventCallback
public class ShortEventSource {
}
