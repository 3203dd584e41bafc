/*
 * Plain holder for signup form values, with no JSON annotations. Its three lists stay null until
 * they are assigned.
 */
package com.tordania.becomeaguard.model;

import java.util.List;

public class SignupData {
    public String car_used;
    public String car_license_plate;
    public List<String> operating_modes;
    public List<String> dress_codes;
    public List<String> services;
    public String user_guard_id;
}
