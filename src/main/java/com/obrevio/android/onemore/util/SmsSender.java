package com.obrevio.android.onemore.util;

import android.content.Context;

import java.security.SecureRandom;

import local.sms.SmsGateway;

/**
 * Sends a six-digit verification code by SMS. The code is checked on the device: once sendSms
 * returns, checkCode and verifyCode hold the code that was sent.
 */
public class SmsSender {

    private static final SecureRandom RANDOM = new SecureRandom();

    public int checkCode;
    public int verifyCode;

    public void sendSms(Context context, String phoneNumber) {
        int code = 100000 + RANDOM.nextInt(900000);
        checkCode = code;
        verifyCode = code;
        SmsGateway.send(phoneNumber, "您的验证码是" + code + "，5分钟内有效，请勿泄露。");
    }
}
