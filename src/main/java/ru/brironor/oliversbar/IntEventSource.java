package ru.brironor.oliversbar;

// Source of int events for IntEventCallback
public class IntEventSource {
}
