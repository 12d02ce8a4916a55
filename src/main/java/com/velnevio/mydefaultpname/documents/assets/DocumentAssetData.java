/*
 * Maps one asset row of the local ORMLite table, linked to its document through documentId, with
 * Lombok accessors. Three checks decide how the asset opens. A text flag marks external links, and
 * the type or the URL suffix marks PDF and MP3 files.
 */
package com.velnevio.mydefaultpname.documents.assets;

import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * One file or link of a document: type names the kind ("pdf", "mp3", a link), url where it is.
 */
@Getter
@Setter
@DatabaseTable(tableName = "DocumentAssetData")
public class DocumentAssetData implements Serializable {
    @DatabaseField(id = true, columnName = "id")
    private String id;
    @DatabaseField(columnName = "documentId")
    private String documentId;
    @DatabaseField(columnName = "appClientID")
    private String appClientID;
    @DatabaseField(columnName = "appEventID")
    private String appEventID;
    /**
     * Text column, so ordering compares strings: "10" comes before "2".
     */
    @DatabaseField(columnName = "order")
    private String order;
    @DatabaseField(columnName = "type")
    private String type;
    @DatabaseField(columnName = "url")
    private String url;
    @DatabaseField(columnName = "status")
    private String status;
    @DatabaseField(columnName = "label")
    private String label;
    @DatabaseField(columnName = "shareState")
    private String shareState;
    @DatabaseField(columnName = "foregroundColor")
    private String foregroundColor;
    @DatabaseField(columnName = "backgroundColor")
    private String backgroundColor;
    @DatabaseField(columnName = "trackerID")
    private String trackerId;
    /**
     * Kept as text and read through StringUtils.isTrue in the hand-written check below.
     */
    @DatabaseField(columnName = "externalLink")
    private String isExternalLink;

    public boolean isExternalLink() {
        return StringUtils.isTrue(isExternalLink);
    }

    public boolean isPdf() {
        // Matches without regard to case on both the type and the suffix, so type "PDF" or a URL
        // ending ".PDF" both count. A null URL leaves only the type test. A URL ending in
        // ".pdf?x=1" does not end with ".pdf", so it fails the suffix test.
        return "pdf".equalsIgnoreCase(type) || (url != null && url.toLowerCase().endsWith(".pdf"));
    }

    public boolean isMp3() {
        // Same rule with ".mp3". An asset can pass both checks; for example, type "pdf" with a URL
        // ending ".mp3" does.
        return "mp3".equalsIgnoreCase(type) || (url != null && url.toLowerCase().endsWith(".mp3"));
    }

    /** Nothing of an asset is set on the device; kept for symmetry with DocumentData. */
    public void copyLocalData(DocumentAssetData local) {
    }
}
