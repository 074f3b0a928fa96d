/*
 * Row class for tb_cargo_read_status that records, per user and cargo id, the cargo's update time
 * and the read time, using the same annotation mapping as DbCalledMobil.
 */
package com.belvaro.driver.entity;

import com.belvaro.common.database.annotation.Column;
import com.belvaro.common.database.annotation.Id;
import com.belvaro.common.database.annotation.Table;

@Table(name = "tb_cargo_read_status")
public class DbCargoReadStatus {

    /**
     * As in DbCalledMobil, the id column is named column, and editing this string changes the
     * stored column name.
     */
    @Id(column = "column")
    public int id;
    @Column(column = "userId")
    public long userId;
    @Column(column = "cargoId")
    public long cargoId;
    /**
     * cargoUpdateTime and readTime are separate longs; this class neither compares them nor
     * converts their units.
     */
    @Column(column = "cargoUpdateTime")
    public long cargoUpdateTime;
    @Column(column = "readTime")
    public long readTime;

    public long getCargoId() {
        return cargoId;
    }

    public long getCargoUpdateTime() {
        return cargoUpdateTime;
    }

    public int getId() {
        return id;
    }

    public long getReadTime() {
        return readTime;
    }

    public long getUserId() {
        return userId;
    }

    public void setCargoId(long cargoId) {
        this.cargoId = cargoId;
    }

    public void setCargoUpdateTime(long cargoUpdateTime) {
        this.cargoUpdateTime = cargoUpdateTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setReadTime(long readTime) {
        this.readTime = readTime;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
