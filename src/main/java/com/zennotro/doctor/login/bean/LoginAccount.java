/*
 * Mutable holder of one debug login preset: a display label in name plus the account and password
 * to fill in.
 */
package com.zennotro.doctor.login.bean;

/**
 * 调试用的登录账号：说明、账号与密码
 */
public class LoginAccount {
    public String name;
    public String account;
    public String pwd;

    public LoginAccount(String name, String account, String pwd) {
        this.name = name;
        this.account = account;
        this.pwd = pwd;
    }
}
