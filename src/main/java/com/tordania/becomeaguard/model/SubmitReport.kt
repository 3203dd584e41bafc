/*
 * Request body for the report submission, built by FeedbackActivity. Gson writes each property
 * under the key in its annotation, so renaming a property leaves the JSON unchanged.
 */
package com.tordania.becomeaguard.model

import com.google.gson.annotations.SerializedName

/**
 * The answers are 1 or 0 as set by FeedbackActivity. Null defaults let the object be created
 * without every field.
 */
data class SubmitReport(@SerializedName("access_token")
                        val accessToken:String?=null,
                        @SerializedName("user_customer_id")
                        val customerId:String?=null, @SerializedName("book_guard_id")
                        val guardId:String?=null, @SerializedName("safety_hazards")
                        val safetyHazards:Int?=null, @SerializedName("security_violations")
                        val securityViolations:Int?=null,@SerializedName("property_damage")
                        val propertyDamage:Int?=null,@SerializedName("unusal_incidents")
                        val unusualIncidents:Int?=null,@SerializedName("comment")
                        val comment:String?=null)
