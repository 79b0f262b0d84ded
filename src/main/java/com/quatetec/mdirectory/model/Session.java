package com.quatetec.mdirectory.model;

/**
 * One tile of the home grid: token is its name, code its icon (a drawable id) and message its
 * background colour.
 */
public class Session {

    // tile name
    private String token;
    // icon drawable id
    private int code;
    // background colour, e.g. "#FF0000"
    private String message;

    public void setToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Not kept, nothing reads it.
     */
    public void onComplete(String state) {
    }
}
