package local.sms;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the SMS gateway that util.SmsSender hands its messages to. It sends nothing outside
 * this process: it keeps the last message for each phone number, where a test reads it with
 * {@link #lastMessage}, and prints each message to standard output, where a run shows it.
 */
public final class SmsGateway {

    private static final Map<String, String> LAST = new ConcurrentHashMap<>();

    private SmsGateway() {
    }

    public static void send(String phoneNumber, String text) {
        LAST.put(phoneNumber, text);
        System.out.println("SMS to " + phoneNumber + ": " + text);
    }

    /** The last message sent to this number, or null. */
    public static String lastMessage(String phoneNumber) {
        return LAST.get(phoneNumber);
    }
}
