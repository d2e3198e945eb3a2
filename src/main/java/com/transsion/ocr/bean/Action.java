/*
 * Holds a display label and a deep-link string, both replaceable through setters; the constructor
 * takes the label first and the link second.
 */
package com.transsion.ocr.bean;

public class Action {
    private String deepLink;
    private String label;
    public Action(String label,String deepLink){
        this.label = label;
        this.deepLink = deepLink;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }
}
