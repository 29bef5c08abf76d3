package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;

/**
 * Stand-in for the Facebook SDK's app-events logger (Facebook's service can't be reached here):
 * it records each event it is given, in the order given, instead of sending it.
 */
public class AppEventsLogger {

    /** One logged event: its name, the amount and currency of a purchase, and its parameters. */
    public static class LoggedEvent {
        public final String name;
        public final BigDecimal amount;
        public final Currency currency;
        public final Bundle params;

        LoggedEvent(String name, BigDecimal amount, Currency currency, Bundle params) {
            this.name = name;
            this.amount = amount;
            this.currency = currency;
            this.params = params;
        }
    }

    public static final List<LoggedEvent> events = new ArrayList<>();

    public static AppEventsLogger newLogger(Context context) {
        // The context is ignored here; the SDK finds the app ID through it.
        return new AppEventsLogger();
    }

    public void logEvent(String eventName) {
        logEvent(eventName, null);
    }

    public void logEvent(String eventName, Bundle parameters) {
        synchronized (events) {
            events.add(new LoggedEvent(eventName, null, null, parameters));
        }
    }

    public void logPurchase(BigDecimal amount, Currency currency, Bundle parameters) {
        synchronized (events) {
            events.add(new LoggedEvent("fb_mobile_purchase", amount, currency, parameters));
        }
    }
}
