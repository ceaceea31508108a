package com.obrevio.android.onemore.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import local.sms.SmsGateway;

/** The login and phone screens compare what the user types with the code the sender kept. */
@RunWith(RobolectricTestRunner.class)
public class SmsSenderTest {

    @Test
    public void theCodeInTheMessageIsTheCodeTheScreensCheck() {
        SmsSender sender = new SmsSender();
        sender.sendSms(RuntimeEnvironment.getApplication(), "13800000001");

        assertTrue(sender.verifyCode >= 100000 && sender.verifyCode <= 999999);
        assertEquals(sender.verifyCode, sender.checkCode);
        String message = SmsGateway.lastMessage("13800000001");
        assertTrue(message, message.contains(String.valueOf(sender.verifyCode)));
        assertNull(SmsGateway.lastMessage("13800000002"));

        // A new request sends a new message whose code replaces the old one on the screen.
        sender.sendSms(RuntimeEnvironment.getApplication(), "13800000001");
        assertTrue(SmsGateway.lastMessage("13800000001").contains(String.valueOf(sender.checkCode)));
    }
}
