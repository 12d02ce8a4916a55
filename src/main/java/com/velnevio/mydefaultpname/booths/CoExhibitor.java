/*
 * Gson fills the name and logo URL from the "name" and "logoURL" keys, and Lombok's @Data adds
 * accessors, equals and hashCode.
 */
package com.velnevio.mydefaultpname.booths;

import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Data;

/**
 * A company sharing a booth with the main exhibitor.
 */
@Data
public class CoExhibitor implements Serializable {
    @SerializedName("name")
    String name;

    @SerializedName("logoURL")
    String logoUrl;

    public boolean hasLogo() {
        // Whether a logo is shown depends only on logoUrl having text. The URL itself is not
        // checked.
        return StringUtils.isNotEmpty(logoUrl);
    }
}
