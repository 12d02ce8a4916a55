package com.velnevio.mydefaultpname.badges;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * JSON representation of a list of badges.
 */
@Data
public class Badges implements Serializable {
    /**
     * A missing "badges" key leaves the list null, which the factory treats like an empty list.
     */
    @SerializedName("badges")
    List<Badge> badges;

}
