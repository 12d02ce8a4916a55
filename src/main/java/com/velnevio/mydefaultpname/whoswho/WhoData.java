/*
 * An ORMLite entity for one person, with fields mapped to the WhoData table under column names
 * that differ from the field names. Rows are keyed by a string id and tied to an event by
 * appEventID, which WhoDataSource and WhoXmlHandler filter on. The bookmark is a text flag, while
 * the added-to-contacts flag is a real boolean. Two helpers read the data in bulk: one collects
 * the filled custom fields, and the other resolves the column names that filters use.
 */
package com.velnevio.mydefaultpname.whoswho;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One person of the event's Who's Who list.
 */
@DatabaseTable(tableName = "WhoData")
public class WhoData implements Serializable {

    /**
     * Kept fixed so that Java serialization still accepts objects written before compatible class
     * changes.
     */
    private static final long serialVersionUID = 1L;

    /**
     * id = true makes this the primary key: ORMLite does not generate it, so it must be set before
     * saving, and update, refresh and delete find the row through it.
     */
    @DatabaseField(columnName = "id", id = true)
    private String whoID;

    /**
     * Set from the conference while parsing and never from the feed; WhoDataSource adds it to
     * every lookup it makes.
     */
    @DatabaseField(columnName = "appEventID")
    private String appEventID;

    /**
     * Held as text: WhoLoader and the parser write "0" or "1", and readers go through
     * StringUtils.isTrue. The table column is created with the default 0.
     */
    @DatabaseField(columnName = "bookmarked", defaultValue = "0")
    private String bookmarked;

    @DatabaseField(columnName = "firstName")
    private String whoFN;

    @DatabaseField(columnName = "middleInitial")
    private String whoMI;

    @DatabaseField(columnName = "lastName")
    private String whoLN;

    @DatabaseField(columnName = "suffix")
    private String whoSU;

    @DatabaseField(columnName = "credentials")
    private String whoCR;

    @DatabaseField(columnName = "position")
    private String whoPO;

    @DatabaseField(columnName = "organization")
    private String whoORG;

    @DatabaseField(columnName = "city")
    private String whoCity;

    @DatabaseField(columnName = "state")
    private String whoST;

    @DatabaseField(columnName = "country")
    private String whoCountry;

    @DatabaseField(columnName = "specialty")
    private String whoSpecialty;

    @DatabaseField(columnName = "bio")
    private String whoBio;

    /**
     * Only a file name: WhoListItem and WhoShareable put the photo base address in front of it.
     */
    @DatabaseField(columnName = "photo")
    private String whoPhoto;

    @DatabaseField(columnName = "linkedIn")
    private String whoLI;

    @DatabaseField(columnName = "cellPhone")
    private String whoCell;

    @DatabaseField(columnName = "email")
    private String whoEmail;

    /**
     * c1 to c10 are free custom fields, read by getWhoWhosCustomFields and getCol.
     */
    @DatabaseField(columnName = "c1")
    private String c1;

    @DatabaseField(columnName = "c2")
    private String c2;

    @DatabaseField(columnName = "c3")
    private String c3;

    @DatabaseField(columnName = "c4")
    private String c4;

    @DatabaseField(columnName = "c5")
    private String c5;

    @DatabaseField(columnName = "c6")
    private String c6;

    @DatabaseField(columnName = "c7")
    private String c7;

    @DatabaseField(columnName = "c8")
    private String c8;

    @DatabaseField(columnName = "c9")
    private String c9;

    @DatabaseField(columnName = "c10")
    private String c10;

    /**
     * Kept across feed reloads: WhoXmlHandler copies it from the stored row to the new one.
     */
    @DatabaseField(columnName = "addedToContacts")
    private boolean addedToContacts;

    /**
     * ORMLite builds rows through this no-argument constructor before it fills the fields.
     */
    public WhoData() {
    }

    public String getWhoID() {
        return whoID;
    }

    public void setWhoID(String whoID) {
        this.whoID = whoID;
    }

    public String getAppEventID() {
        return appEventID;
    }

    public void setAppEventID(String appEventID) {
        this.appEventID = appEventID;
    }

    /**
     * Returns the raw text flag; WhoLoader and WhoListItem turn it into a boolean through
     * StringUtils.isTrue.
     */
    public String getBookmarked() {
        return bookmarked;
    }

    public void setBookmarked(String bookmarked) {
        this.bookmarked = bookmarked;
    }

    public String getWhoFN() {
        return whoFN;
    }

    public void setWhoFN(String whoFN) {
        this.whoFN = whoFN;
    }

    public String getWhoMI() {
        return whoMI;
    }

    public void setWhoMI(String whoMI) {
        this.whoMI = whoMI;
    }

    public String getWhoLN() {
        return whoLN;
    }

    public void setWhoLN(String whoLN) {
        this.whoLN = whoLN;
    }

    public String getWhoSU() {
        return whoSU;
    }

    public void setWhoSU(String whoSU) {
        this.whoSU = whoSU;
    }

    public String getWhoCR() {
        return whoCR;
    }

    public void setWhoCR(String whoCR) {
        this.whoCR = whoCR;
    }

    public String getWhoPO() {
        return whoPO;
    }

    public void setWhoPO(String whoPO) {
        this.whoPO = whoPO;
    }

    public String getWhoORG() {
        return whoORG;
    }

    public void setWhoORG(String whoORG) {
        this.whoORG = whoORG;
    }

    public String getWhoCity() {
        return whoCity;
    }

    public void setWhoCity(String whoCity) {
        this.whoCity = whoCity;
    }

    public String getWhoST() {
        return whoST;
    }

    public void setWhoST(String whoST) {
        this.whoST = whoST;
    }

    public String getWhoCountry() {
        return whoCountry;
    }

    public void setWhoCountry(String whoCountry) {
        this.whoCountry = whoCountry;
    }

    public String getWhoSpecialty() {
        return whoSpecialty;
    }

    public void setWhoSpecialty(String whoSpecialty) {
        this.whoSpecialty = whoSpecialty;
    }

    public String getWhoBio() {
        return whoBio;
    }

    public void setWhoBio(String whoBio) {
        this.whoBio = whoBio;
    }

    public String getWhoPhoto() {
        return whoPhoto;
    }

    public void setWhoPhoto(String whoPhoto) {
        this.whoPhoto = whoPhoto;
    }

    public String getWhoLI() {
        return whoLI;
    }

    public void setWhoLI(String whoLI) {
        this.whoLI = whoLI;
    }

    public String getWhoCell() {
        return whoCell;
    }

    public void setWhoCell(String whoCell) {
        this.whoCell = whoCell;
    }

    public String getWhoEmail() {
        return whoEmail;
    }

    public void setWhoEmail(String whoEmail) {
        this.whoEmail = whoEmail;
    }

    public String getC1() {
        return c1;
    }

    public void setC1(String c1) {
        this.c1 = c1;
    }

    public String getC2() {
        return c2;
    }

    public void setC2(String c2) {
        this.c2 = c2;
    }

    public String getC3() {
        return c3;
    }

    public void setC3(String c3) {
        this.c3 = c3;
    }

    public String getC4() {
        return c4;
    }

    public void setC4(String c4) {
        this.c4 = c4;
    }

    public String getC5() {
        return c5;
    }

    public void setC5(String c5) {
        this.c5 = c5;
    }

    public String getC6() {
        return c6;
    }

    public void setC6(String c6) {
        this.c6 = c6;
    }

    public String getC7() {
        return c7;
    }

    public void setC7(String c7) {
        this.c7 = c7;
    }

    public String getC8() {
        return c8;
    }

    public void setC8(String c8) {
        this.c8 = c8;
    }

    public String getC9() {
        return c9;
    }

    public void setC9(String c9) {
        this.c9 = c9;
    }

    public String getC10() {
        return c10;
    }

    public void setC10(String c10) {
        this.c10 = c10;
    }

    /**
     * A plain false until a stored row or a reload sets it.
     */
    public boolean getAddedToContacts() {
        return addedToContacts;
    }

    public void setAddedToContacts(boolean addedToContacts) {
        this.addedToContacts = addedToContacts;
    }

    /** The non-empty custom fields c1..c10, in order. */
    public List<String> getWhoWhosCustomFields() {
        // A new list is built on each call, so a caller can change it without touching the entry.
        List<String> fields = new ArrayList<String>();
        // The order c1 to c10 is kept, but empty fields are dropped, so positions shift: with c1
        // empty and c2 set, c2's value becomes element 0.
        for (String value : new String[]{c1, c2, c3, c4, c5, c6, c7, c8, c9, c10}) {
            // null and "" are skipped, while text made only of spaces counts as filled.
            if (value != null && value.length() > 0) {
                fields.add(value);
            }
        }
        return fields;
    }

    /** The value of a column by its column name (the fields the field filters list). */
    public String getCol(String column) {
        // Keys are column names, not field names, so "state" gives whoST. A null column throws
        // NullPointerException from the string switch.
        switch (column) {
            case "country": return whoCountry;
            case "state": return whoST;
            case "city": return whoCity;
            case "organization": return whoORG;
            case "credentials": return whoCR;
            case "specialty": return whoSpecialty;
            case "firstName": return whoFN;
            case "lastName": return whoLN;
            case "c1": return c1;
            case "c2": return c2;
            case "c3": return c3;
            case "c4": return c4;
            case "c5": return c5;
            case "c6": return c6;
            case "c7": return c7;
            case "c8": return c8;
            case "c9": return c9;
            case "c10": return c10;
            // Columns without a case, such as position, suffix or bio, throw here instead of
            // returning null, so a filter that names them fails at once.
            default: throw new IllegalArgumentException("Unknown column: " + column);
        }
    }
}

