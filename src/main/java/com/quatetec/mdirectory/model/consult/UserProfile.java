package com.quatetec.mdirectory.model.consult;

/**
 * The meet-a-doctor form as MyProblemDoctor fills it: first name = user id, phone = age,
 * last name = name, postal code = sex, city = email, country = details, street = image path.
 * ProfileUploader sends it under that mapping.
 */
public class UserProfile {

    // user id
    private String firstName;
    // age
    private String phone;
    // name
    private String lastName;
    // sex
    private String postalCode;
    // email
    private String city;
    // details
    private String country;
    // image path
    private String street;

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCity() {
        return city;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCountry() {
        return country;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getStreet() {
        return street;
    }
}
