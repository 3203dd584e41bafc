/*
 * Static logging entry point whose i method ignores both its tag and its message.
 */
package com.tordania.becomeaguard.utils;

public class Log {
    private Log() {
    }

    public static void i(String TAG, String MESSAGE) {
    }
}
