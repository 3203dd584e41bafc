/*
 * One service in a profile's services_list, keyed by id rather than by service_id as in Service.
 */
package com.tordania.becomeaguard.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Services_list {

@SerializedName("id")
@Expose
public String id;
@SerializedName("service_name")
@Expose
public String service_name;

}
