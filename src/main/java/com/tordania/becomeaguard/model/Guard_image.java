/*
 * Wraps a single image string mapped from the JSON key image.
 */
package com.tordania.becomeaguard.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Guard_image {

@SerializedName("image")
@Expose
public String image;

}
