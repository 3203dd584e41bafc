/*
 * One operating mode choice, with its id and mode_name from JSON, plus an isSelected flag that
 * starts false for local selection.
 */
package com.tordania.becomeaguard.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Operating_mode {

@SerializedName("operating_mode_id")
@Expose
public String operating_mode_id;
@SerializedName("mode_name")
@Expose
public String mode_name;
public boolean isSelected = false;

}
