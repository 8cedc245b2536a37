package ru.brironor.oliversbar;

// Parameters of a math start (command 3); the first commit passes it through without members
public class MathParams {
}
