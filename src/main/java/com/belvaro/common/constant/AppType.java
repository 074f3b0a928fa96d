package com.belvaro.common.constant;

/**
 * 应用类型，类型值即序号（FkhApplication 以 ordinal() 保存）。
 */
public enum AppType {
    Driver,
    Shipper,
    ShipperDriver;

    public int getType() {
        return ordinal();
    }
}
