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

    @Deprecated public UserProfile() {
    }

    @Deprecated public String getAddress() {
        return address;
    }

    @Deprecated public String getAvatarUrl() {
        return avatarUrl;
    }

    @Deprecated public String getCity() {
        return city;
    }

    @Deprecated public String getCompany() {
        return company;
    }

    @Deprecated public String getEmail() {
        return email;
    }

    @Deprecated public String getPhone() {
        return phone;
    }

    @Deprecated public String getUsername() {
        return username;
    }

    @Deprecated public String getWebsite() {
        return website;
    }

    @Deprecated public String getZipCode() {
        return zipCode;
    }

    @Deprecated public void setAddress(String address) {
        this.address = address;
    }

    @Deprecated public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    @Deprecated public void setCity(String city) {
        this.city = city;
    }

    @Deprecated public void setCompany(String company) {
        this.company = company;
    }

    @Deprecated public void setEmail(String email) {
        this.email = email;
    }

    @Deprecated public void setPhone(String phone) {
        this.phone = phone;
    }

    @Deprecated public void setUsername(String username) {
        this.username = username;
    }

    @Deprecated public void setWebsite(String website) {
        this.website = website;
    }

    @Deprecated public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public void unusedHook1(String value) {
        this.hook1 = value;
    }

    public void unusedHook2(String value) {
        this.hook2 = value;
    }
}
