/*
 * Row class for the tb_called_mobail table, mapped by the project's @Table, @Id and @Column
 * annotations, that stores a user id, a phone number and a call time.
 */
package com.belvaro.driver.entity;

import com.belvaro.common.database.annotation.Column;
import com.belvaro.common.database.annotation.Id;
import com.belvaro.common.database.annotation.Table;

/**
 * @Description 电话存本
 */

@Table(name = "tb_called_mobail")
public class DbCalledMobil {

    /**
     * The id column is literally named column. Schema names come from these annotation strings, so
     * renaming a Java field leaves the table unchanged, while editing a string changes the column
     * name.
     */
    @Id(column = "column")
    public int id;
    @Column(column = "userId")
    public long userId;
    @Column(column = "mobilNo")
    public String mobilNo;
    @Column(column = "callTime")
    public long callTime;

    public long getCallTime() {
        return callTime;
    }

    public int getId() {
        return id;
    }

    public String getMobilNo() {
        return mobilNo;
    }

    public long getUserId() {
        return userId;
    }

    public void setCallTime(long callTime) {
        this.callTime = callTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMobilNo(String mobilNo) {
        this.mobilNo = mobilNo;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
