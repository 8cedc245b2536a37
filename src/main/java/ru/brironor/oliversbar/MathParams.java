package ru.brironor.oliversbar;

// Parameters of a math start (command 3); it has no members
public class MathParams {
}
