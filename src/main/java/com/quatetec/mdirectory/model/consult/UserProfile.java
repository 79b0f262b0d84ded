package com.quatetec.mdirectory.model.consult;

/**
 * The meet-a-doctor form as MyProblemDoctor fills it: user id, age, name, sex, email, details
 * and image path. ProfileUploader sends it.
 */
public class UserProfile {

    // user id
    private String userId;
    // age
    private String age;
    // name
    private String name;
    // sex
    private String sex;
    // email
    private String email;
    // details
    private String details;
    // image path
    private String imagePath;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getAge() {
        return age;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getSex() {
        return sex;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getDetails() {
        return details;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getImagePath() {
        return imagePath;
    }
}
