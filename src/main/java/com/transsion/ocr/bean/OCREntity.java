/*
 * Groups the items extracted from recognized text into lists: urls, phone numbers, mail addresses,
 * locations, dates as OCRDate pairs, and segments. Each list is stored by reference without
 * copying and stays null until its setter is called, so callers must check for null before
 * iterating.
 */
package com.transsion.ocr.bean;

import java.util.List;

public class OCREntity {
    private List<String> url;
    private List<String> phone;
    private List<String> mail;
    private List<String> location;
    private List<OCRDate> date;
    private List<String> segment;

    public List<OCRDate> getDate() {
        return date;
    }

    public List<String> getLocation() {
        return location;
    }

    public List<String> getMail() {
        return mail;
    }

    public List<String> getPhone() {
        return phone;
    }

    public List<String> getUrl() {
        return url;
    }

    public List<String> getSegment() {
        return segment;
    }

    public void setDate(List<OCRDate> date) {
        this.date = date;
    }

    public void setLocation(List<String> location) {
        this.location = location;
    }

    public void setMail(List<String> mail) {
        this.mail = mail;
    }

    public void setPhone(List<String> phone) {
        this.phone = phone;
    }

    public void setUrl(List<String> url) {
        this.url = url;
    }

    public void setSegment(List<String> segment) {
        this.segment = segment;
    }

    /**
     * Prints every list except segment.
     */
    @Override
    public String toString() {
        return "OCREntity{" +
                "url=" + url +
                ", phone=" + phone +
                ", mail=" + mail +
                ", location=" + location +
                ", date=" + date +
                '}';
    }
}
