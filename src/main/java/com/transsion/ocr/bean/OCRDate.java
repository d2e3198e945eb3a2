/*
 * Holds one date match as two strings, a key and its keyDate, with plain getters and setters and a
 * toString that quotes both values.
 */
package com.transsion.ocr.bean;

public class OCRDate {
    private String key;
    private String keyDate;

    public String getKey() {
        return key;
    }

    public String getKeyDate() {
        return keyDate;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setKeyDate(String keyDate) {
        this.keyDate = keyDate;
    }

    @Override
    public String toString() {
        return "OCRDate{" +
                "key='" + key + '\'' +
                ", keyDate='" + keyDate + '\'' +
                '}';
    }
}
