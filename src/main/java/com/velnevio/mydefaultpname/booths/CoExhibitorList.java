/*
 * Gson target for an object whose "coExhibitors" array becomes the list. The list stays null when
 * that key is absent.
 */
package com.velnevio.mydefaultpname.booths;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * JSON list of the co-exhibitors that share a booth.
 */
@Data
public class CoExhibitorList implements Serializable {
    @SerializedName("coExhibitors")
    List<CoExhibitor> coExhibitors;
}
