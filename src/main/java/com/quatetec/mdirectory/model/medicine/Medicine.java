package com.quatetec.mdirectory.model.medicine;

/**
 * A place of the ambulance search (also AppState.selectedPlace, the one the detail screen shows).
 */
public class Medicine {

    // the place name
    private String name;
    // formatted_address
    private String address;
    // first letter of the name
    private String letter;
    // place_id, for the details request
    private String placeId;
    // colour of the letter circle
    private int letterColor;
    // distance from the search position, e.g. "1.5 KM "
    private String distance;
    // the place
    private double latitude;
    private double longitude;
    // the position searched from, the route start
    private double endLatitude;
    private double endLongitude;
    // the place's rating; kept, nothing reads it
    private String rating;

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public String getLetter() {
        return letter;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    public String getPlaceId() {
        return placeId;
    }

    public void setLetterColor(int letterColor) {
        this.letterColor = letterColor;
    }

    public int getLetterColor() {
        return letterColor;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getDistance() {
        return distance;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setEndLatitude(double endLatitude) {
        this.endLatitude = endLatitude;
    }

    public double getEndLatitude() {
        return endLatitude;
    }

    public void setEndLongitude(double endLongitude) {
        this.endLongitude = endLongitude;
    }

    public double getEndLongitude() {
        return endLongitude;
    }

    /**
     * The rating: kept, nothing reads it.
     */
    public void setRating(String rating) {
        this.rating = rating;
    }
}
