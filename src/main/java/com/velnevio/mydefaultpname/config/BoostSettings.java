/*
 * Gson fills seven role lists from the boost JSON object by their serialized names, and callers
 * read them only through getters that never return null. equals and hashCode work on those getter
 * results. As a result, a null field and an empty list count as the same setting, and two objects
 * match only when every list holds the same roles in the same order. toString prints the fields
 * themselves, so it can show null where a getter would give an empty list.
 */
package com.velnevio.mydefaultpname.config;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The "boost" section of the event JSON: for each kind of profile, the account roles that get its
 * extra actions (menus, photos, phone numbers). An absent list is empty: no role qualifies.
 */
public class BoostSettings implements Serializable {

    /**
     * Every list starts empty, so a JSON object without this key leaves no role boosted rather
     * than a null field.
     */
    @SerializedName("boostAppUserRoles")
    private List<String> boostAppUserRoles = new ArrayList<>();

    @SerializedName("boostPresentationRoles")
    private List<String> boostPresentationRoles = new ArrayList<>();

    @SerializedName("boostPresenterRoles")
    private List<String> boostPresenterRoles = new ArrayList<>();

    @SerializedName("boostSpeakerRoles")
    private List<String> boostSpeakerRoles = new ArrayList<>();

    @SerializedName("boostSpeakerPhoneRoles")
    private List<String> boostSpeakerPhoneRoles = new ArrayList<>();

    @SerializedName("boostTeamMemberRoles")
    private List<String> boostTeamMemberRoles = new ArrayList<>();

    @SerializedName("boostTeamMemberPhoneRoles")
    private List<String> boostTeamMemberPhoneRoles = new ArrayList<>();

    /**
     * When the field is set, the live list is returned, and a caller's changes write into this
     * object. Only the null case hands out a new list.
     */
    public List<String> getBoostAppUserRoles() {
        return orEmpty(boostAppUserRoles);
    }

    public List<String> getBoostPresentationRoles() {
        return orEmpty(boostPresentationRoles);
    }

    public List<String> getBoostPresenterRoles() {
        return orEmpty(boostPresenterRoles);
    }

    public List<String> getBoostSpeakerRoles() {
        return orEmpty(boostSpeakerRoles);
    }

    public List<String> getBoostSpeakerPhoneRoles() {
        return orEmpty(boostSpeakerPhoneRoles);
    }

    public List<String> getBoostTeamMemberRoles() {
        return orEmpty(boostTeamMemberRoles);
    }

    public List<String> getBoostTeamMemberPhoneRoles() {
        return orEmpty(boostTeamMemberPhoneRoles);
    }

    /** JSON null gives an empty list. */
    private static List<String> orEmpty(List<String> roles) {
        // The replacement list is not stored, so adding to it changes nothing here and the next
        // call builds another.
        return roles == null ? new ArrayList<String>() : roles;
    }

    @Override
    public boolean equals(Object o) {
        // instanceof also rejects null; an instance of a subclass can still compare equal.
        if (!(o instanceof BoostSettings)) {
            return false;
        }
        BoostSettings other = (BoostSettings) o;
        // List.equals is order-sensitive: ["A","B"] and ["B","A"] make two settings unequal.
        return getBoostAppUserRoles().equals(other.getBoostAppUserRoles())
                && getBoostPresentationRoles().equals(other.getBoostPresentationRoles())
                && getBoostPresenterRoles().equals(other.getBoostPresenterRoles())
                && getBoostSpeakerRoles().equals(other.getBoostSpeakerRoles())
                && getBoostSpeakerPhoneRoles().equals(other.getBoostSpeakerPhoneRoles())
                && getBoostTeamMemberRoles().equals(other.getBoostTeamMemberRoles())
                && getBoostTeamMemberPhoneRoles().equals(other.getBoostTeamMemberPhoneRoles());
    }

    @Override
    public int hashCode() {
        // Uses the same null-to-empty view as equals, so two equal objects always give the same
        // hash.
        return Objects.hash(getBoostAppUserRoles(), getBoostPresentationRoles(), getBoostPresenterRoles(),
                getBoostSpeakerRoles(), getBoostSpeakerPhoneRoles(), getBoostTeamMemberRoles(),
                getBoostTeamMemberPhoneRoles());
    }

    @Override
    public String toString() {
        // Reads the raw fields, unlike equals, so a null list prints as null here.
        return "BoostSettings(boostAppUserRoles=" + boostAppUserRoles + ", boostPresentationRoles="
                + boostPresentationRoles + ", boostPresenterRoles=" + boostPresenterRoles + ", boostSpeakerRoles="
                + boostSpeakerRoles + ", boostSpeakerPhoneRoles=" + boostSpeakerPhoneRoles
                + ", boostTeamMemberRoles=" + boostTeamMemberRoles + ", boostTeamMemberPhoneRoles="
                + boostTeamMemberPhoneRoles + ")";
    }
}
