/*
 * Holds a single string field, bookingGuardI, which starts empty rather than null.
 */
package com.tordania.becomeaguard.model;

public class ModelEvent {
    public String bookingGuardI = "";
}
