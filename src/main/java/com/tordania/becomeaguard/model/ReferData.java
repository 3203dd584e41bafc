/*
 * Four referral strings, each starting empty rather than null.
 */
package com.tordania.becomeaguard.model;

public class ReferData {
    public String referal_name = "";
    public String referal_address = "";
    public String referal_contact = "";
    public String referal_relationship = "";
}
