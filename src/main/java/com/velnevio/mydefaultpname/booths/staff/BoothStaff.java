/*
 * Gson target for one staff entry, mapped from keys such as "staffID" and "photoURL"; Lombok's
 * @Data adds accessors.
 */
package com.velnevio.mydefaultpname.booths.staff;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Data;

/**
 * One staff member of a booth, from the booth's staff JSON.
 */
@Data
public class BoothStaff implements Serializable {
    @SerializedName("staffID")
    int staffId;

    @SerializedName("firstName")
    String firstName;

    @SerializedName("lastName")
    String lastName;

    @SerializedName("title")
    String title;

    @SerializedName("email")
    String email;

    @SerializedName("photoURL")
    String photoUrl;

    /** First and last name, as shown in lists. */
    public String getName() {
        // Null parts become empty strings, so a first name alone gives that name plus a trailing
        // space, and both missing give one space.
        return (firstName == null ? "" : firstName) + " " + (lastName == null ? "" : lastName);
    }
}
