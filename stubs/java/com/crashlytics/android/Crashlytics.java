// Stand-in for Crashlytics crash reporting: does nothing.
package com.crashlytics.android;

public class Crashlytics {
}
