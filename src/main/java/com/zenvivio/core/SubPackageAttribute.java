/*
 * Keeps a sub-package total and a sequence number beside one combined int that holds the total in
 * its high byte and the sequence in its low byte. Each setter updates the other side from what is
 * currently stored.
 */
package com.zenvivio.core;

public class SubPackageAttribute {
    public int packageInfoField;
    public int totalSubPackage;
    public int subPackageSeq;

    public SubPackageAttribute() {
    }

    public int getPackageInfoField() {
        return packageInfoField;
    }

    public int getSubPackageSeq() {
        return subPackageSeq;
    }

    public int getTotalSubPackage() {
        return totalSubPackage;
    }

    public void setPackageInfoField(int packageInfoField) {
        this.packageInfoField = packageInfoField;
        // Splitting keeps 8 bits per part, so 0x0302 gives total 3 and sequence 2.
        this.totalSubPackage = (packageInfoField >> 8) & 0xff;
        this.subPackageSeq = packageInfoField & 0xff;
    }

    public void setSubPackageSeq(int subPackageSeq) {
        this.subPackageSeq = subPackageSeq;
        // The total is taken as currently stored, so setting the total to 3 and then the sequence
        // to 2 yields 0x0302.
        this.packageInfoField = this.subPackageSeq | (totalSubPackage << 8);
    }

    public void setTotalSubPackage(int totalSubPackage) {
        this.totalSubPackage = totalSubPackage;
        this.packageInfoField = (totalSubPackage << 8) | this.subPackageSeq;
    }

    @Override
    public String toString() {
        return "{" +
                "attr=" + packageInfoField +
                ",total=" + totalSubPackage +
                ",subSeq=" + subPackageSeq +
                '}';
    }
}
