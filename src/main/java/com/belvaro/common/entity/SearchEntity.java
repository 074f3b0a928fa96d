/*
 * Collects one start address, one end address and an ordered list of pass-through addresses for
 * route planning; the setters replace the endpoints, while addPassAddress appends in call order.
 */
package com.belvaro.common.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 路线规划的起点、途经点与终点。
 */
public class SearchEntity implements Serializable {

    public AddressEntity startAddress;
    public AddressEntity endAddress;
    public List<AddressEntity> passAddresses = new ArrayList<AddressEntity>();

    public AddressEntity getStartAddress() {
        return startAddress;
    }

    public void setStartAddress(AddressEntity startAddress) {
        this.startAddress = startAddress;
    }

    public AddressEntity getEndAddress() {
        return endAddress;
    }

    public void setEndAddress(AddressEntity endAddress) {
        this.endAddress = endAddress;
    }

    public List<AddressEntity> getPassAddresses() {
        return passAddresses;
    }

    /**
     * Null is skipped, but duplicates are kept, so adding the same address twice gives two
     * entries. getPassAddresses hands out this same list, so a caller's edits change it here too.
     */
    public void addPassAddress(AddressEntity address) {
        if (address != null) {
            passAddresses.add(address);
        }
    }
}
