/*
 * Mirrors a JSON reply that has a success flag and a list of stations, for Gson to fill field by
 * field through the @SerializedName keys. Each ResultBean carries one station's id, call sign,
 * stream URL, image URL, country and city, with a getter and setter for each.
 */
package com.normerio.radio.espana.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StationResponse {

    /**
     * Stays null when the JSON has no "result" key, so getResult then returns null rather than an
     * empty list.
     */
    @SerializedName("result")
    private List<ResultBean> result;
    String genre;
    /**
     * A missing "success" key leaves this primitive at false.
     */
    @SerializedName("success")
    private boolean success;

    public String getGenre() {
        return genre;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public boolean isSuccess() {
        return success;
    }

    public static class ResultBean {


        @SerializedName("station_id")
        private String stationId;
        @SerializedName("callsign")
        private String callsign;
        @SerializedName("url")
        private String url;
        /**
         * The field keeps the underscore of the JSON key, so its accessors carry it as well.
         */
        @SerializedName("image_url")
        private String image_url;
        @SerializedName("country")
        private String country;
        @SerializedName("city")
        private String city;

        public String getStationId() {
            return stationId;
        }

        public void setStationId(String stationId) {
            this.stationId = stationId;
        }

        public String getCallsign() {
            return callsign;
        }

        public void setCallsign(String callsign) {
            this.callsign = callsign;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getImage_url() {
            return image_url;
        }

        public void setImage_url(String image_url) {
            this.image_url = image_url;
        }

        public String getCountry() {
            return country;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }



    }
}
