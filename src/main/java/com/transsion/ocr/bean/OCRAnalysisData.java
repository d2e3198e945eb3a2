/*
 * Result holder that pairs a boolean flag with the OCREntity of extracted items; toString prints
 * both of them.
 */
package com.transsion.ocr.bean;

public class OCRAnalysisData {
    private boolean flag;
    private OCREntity entity;

    public OCREntity getEntity() {
        return entity;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setEntity(OCREntity entity) {
        this.entity = entity;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    @Override
    public String toString() {
        return "OCRAnalysisData{" +
                "flag=" + flag +
                ", entity=" + entity +
                '}';
    }
}
