/*
 * Collects the member information that IPartActivityService.subMitInfo sends as the request body,
 * each field named for its JSON key through SerializedName. There are only getters and setters.
 * Nothing here checks or normalises the ID card number, mobile, ages or free text, so values go
 * out exactly as they were set.
 */
package com.belvaro.module.dangjian.domain;

import com.google.gson.annotations.SerializedName;

public class SubMitDJInfoBean {
    /**
     * Boxed, so an age that was never set stays null rather than 0. Whether a null appears in the
     * JSON depends on how the serializer treats nulls.
     */
    @SerializedName("age")
    public Integer age;
    @SerializedName("education")
    public String education;
    @SerializedName("gender")
    public String gender;
    @SerializedName("idCardNo")
    public String idCardNo;
    @SerializedName("mobile")
    public String mobile;
    @SerializedName("name")
    public String name;
    @SerializedName("nation")
    public String nation;
    /**
     * Boxed for the same reason as age: unset means null, not 0.
     */
    @SerializedName("partyAge")
    public Integer partyAge;
    /**
     * Free text sent as is, together with solution, with no length limit imposed here.
     */
    @SerializedName("problem")
    public String problem;
    @SerializedName("solution")
    public String solution;

    public Integer getAge() {
        return age;
    }

    public String getEducation() {
        return education;
    }

    public String getGender() {
        return gender;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public String getNation() {
        return nation;
    }

    public Integer getPartyAge() {
        return partyAge;
    }

    public String getProblem() {
        return problem;
    }

    public String getSolution() {
        return solution;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public void setPartyAge(Integer partyAge) {
        this.partyAge = partyAge;
    }

    public void setProblem(String problem) {
        this.problem = problem;
    }

    public void setSolution(String solution) {
        this.solution = solution;
    }
}
