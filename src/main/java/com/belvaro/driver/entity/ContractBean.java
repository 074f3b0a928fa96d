/*
 * Serializable Gson record of one contract in a project, with the two party names, a validity
 * time, unsigned and signed PDF paths and a status code; ContractData holds a list of them.
 */
package com.belvaro.driver.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ContractBean implements Serializable {

    @SerializedName(value = "id")
    public long id;

    @SerializedName(value = "projectId")
    public long projectId;

    @SerializedName(value = "projectName")
    public String projectName;

    /**
     * The JSON keys are partyAName and partyBName, while the fields and accessors use partAName
     * and partBName. Renaming the fields keeps the keys, but editing the annotation strings
     * changes which keys are read.
     */
    @SerializedName(value = "partyAName")
    public String partAName;

    @SerializedName(value = "partyBName")
    public String partBName;

    /**
     * validityTime is a raw long with no unit or conversion applied in this class, and a missing
     * key reads as 0.
     */
    @SerializedName(value = "validityTime")
    public long validityTime;

    /**
     * pdfPath and signPdfPath come from separate keys, so either may be null while the other is
     * set.
     */
    @SerializedName(value = "pdfPath")
    public String pdfPath;

    @SerializedName(value = "signPdfPath")
    public String signPdfPath;

    /**
     * status is an int code with no values defined here; 0 also stands for a missing key.
     */
    @SerializedName(value = "status")
    public int status;

    public long getId() {
        return id;
    }

    public String getPartAName() {
        return partAName;
    }

    public String getPartBName() {
        return partBName;
    }

    public String getPdfPath() {
        return pdfPath;
    }

    public long getProjectId() {
        return projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getSignPdfPath() {
        return signPdfPath;
    }

    public int getStatus() {
        return status;
    }

    public long getValidityTime() {
        return validityTime;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setPartAName(String partAName) {
        this.partAName = partAName;
    }

    public void setPartBName(String partBName) {
        this.partBName = partBName;
    }

    public void setPdfPath(String pdfPath) {
        this.pdfPath = pdfPath;
    }

    public void setProjectId(long projectId) {
        this.projectId = projectId;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public void setSignPdfPath(String signPdfPath) {
        this.signPdfPath = signPdfPath;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setValidityTime(long validityTime) {
        this.validityTime = validityTime;
    }
}
