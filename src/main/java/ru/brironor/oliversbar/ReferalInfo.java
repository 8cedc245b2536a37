package ru.brironor.oliversbar;

// Referral account data of reply 128
public class ReferalInfo {
    public String login;
    public int balance;
    public int referals;
}
