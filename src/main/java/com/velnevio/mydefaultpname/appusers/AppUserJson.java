/*
 * Gson model of the event's app user section: a list of profiles, each naming an AppUser custom
 * column and its label. Gson fills the private fields by reflection, so there are no setters.
 * equals and hashCode compare by value, so two parsed sections match when they list the same
 * fields and labels in the same order.
 */
package com.velnevio.mydefaultpname.appusers;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * The "appusers" section of the event JSON: the custom profile fields an app user's details
 * show, in order, each with its label.
 */
public class AppUserJson implements Serializable {

    @SerializedName("profiles")
    private List<Profile> profiles;

    /** Null when the section lists no fields. */
    public List<Profile> getProfiles() {
        return profiles;
    }

    @Override
    public boolean equals(Object o) {
        // List.equals compares element by element in order through Profile.equals; two null lists
        // are equal.
        return o instanceof AppUserJson && Objects.equals(profiles, ((AppUserJson) o).profiles);
    }

    @Override
    public int hashCode() {
        // Objects.hashCode gives 0 for null, which matches equals treating two nulls as equal.
        return Objects.hashCode(profiles);
    }

    @Override
    public String toString() {
        return "AppUserJson(profiles=" + profiles + ")";
    }

    /** One custom field: the app user column it shows (custom1 to custom10) and its label. */
    public static class Profile implements Serializable {

        @SerializedName("fieldName")
        private String fieldName;

        @SerializedName("label")
        private String label;

        public String getFieldName() {
            return fieldName;
        }

        public String getLabel() {
            return label;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof Profile)) {
                return false;
            }
            Profile other = (Profile) o;
            return Objects.equals(fieldName, other.fieldName) && Objects.equals(label, other.label);
        }

        @Override
        public int hashCode() {
            // Hashes the same two fields that equals compares, so equal profiles hash alike.
            return Objects.hash(fieldName, label);
        }

        @Override
        public String toString() {
            return "Profile(fieldName=" + fieldName + ", label=" + label + ")";
        }
    }
}
