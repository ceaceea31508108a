package com.obrevio.android.onemore.model;

public class UserProfile {
    private String address;
    private String avatarUrl;
    private String city;
    private String email;
    private String phone;
    private String username;
    private String website;
    private String zipCode;
    private String company;
    private String hook1;
    private String hook2;

    public UserProfile() {
    }

    public String getAddress() {
        return address;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getCity() {
        return city;
    }

    public String getCompany() {
        return company;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getUsername() {
        return username;
    }

    public String getWebsite() {
        return website;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public void unusedHook1(String value) {
        this.hook1 = value;
    }

    public void unusedHook2(String value) {
        this.hook2 = value;
    }
}
