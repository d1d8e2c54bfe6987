/*
 * Holds one banner's fields as plain strings, with setters and getters and no checks; each field
 * stays null until its setter is called.
 */
package com.telbetra.android.moffy.banner;

/**
 * One banner of the ad server's answer. A banner with an SMS number is answered by SMS, any other
 * by opening its target URL.
 */
public class BannerInfo {
    private String status;
    private String detail;
    private String name;
    private String imageUrl;
    private String targetUrl;
    private String smsNumber;
    private String smsKeyword;
    private String smsDesc;

    public void setStatus(String status) {
        this.status = status;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    /**
     * Read to pick how the banner is answered; while it is null, the default, the banner has no
     * SMS number.
     */
    public String getSmsNumber() {
        return smsNumber;
    }

    public void setSmsNumber(String smsNumber) {
        this.smsNumber = smsNumber;
    }

    public String getSmsKeyword() {
        return smsKeyword;
    }

    public void setSmsKeyword(String smsKeyword) {
        this.smsKeyword = smsKeyword;
    }

    public String getSmsDesc() {
        return smsDesc;
    }

    public void setSmsDesc(String smsDesc) {
        this.smsDesc = smsDesc;
    }
}
