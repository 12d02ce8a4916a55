/*
 * Plain mutable holder: every field is null until set, and AnalyticsReporter posts the fields
 * under the names eventID, dataID, dataType and extraData.
 */
package com.velnevio.mydefaultpname.reporting;

/**
 * One usage record sent to the event server: what was viewed or tapped (dataType, e.g.
 * "PresentationViewsData", "ItemTapped"), the item's id, the event, and optional extra data.
 */
public class ReportingData {

    /**
     * The event id also selects the server: AnalyticsReporter looks up the AppInfo row with this
     * eventID and sends nothing if none is found.
     */
    private String appEventID;
    private String dataId;
    private String dataType;
    private String extraData;

    public String getAppEventID() {
        return appEventID;
    }

    public void setAppEventID(String appEventID) {
        this.appEventID = appEventID;
    }

    public String getDataId() {
        return dataId;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public String getExtraData() {
        return extraData;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }
}
