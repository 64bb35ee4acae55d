/*
 * Holds station records that Gson parses from JSON, with each field bound to a JSON key through
 * @SerializedName; the outer class only groups the nested Station type. Station is Serializable,
 * so an instance can be put into a Bundle or an Intent extra.
 */
package com.normerio.radio.espana.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GetCountriesResponse {

    public static class Station implements Serializable {
        private static final long serialVersionUID = 1L;
        @SerializedName("genre")
        @Expose
        private String genre;
        @SerializedName("country")
        @Expose
        private String country;
        @SerializedName("callsign")
        @Expose
        private String callsign;
        @SerializedName("encoding")
        @Expose
        private String encoding;
        @SerializedName("city")
        @Expose
        private String city;
        @SerializedName("station_id")
        @Expose
        private String stationId;
        @SerializedName("imageurl")
        @Expose
        private String imageurl;

        public String getCallsign() {
            return callsign;
        }

        public String getCity() {
            return city;
        }

        public String getCountry() {
            return country;
        }

        public String getEncoding() {
            return encoding;
        }

        @SerializedName("dial")
        public String getGenre() {
            return genre;
        }

        public String getImageurl() {
            return imageurl;
        }

        public String getStationId() {
            return stationId;
        }

        /**
         * This is the only setter, so encoding is the one field that can differ from the parsed
         * JSON.
         */
        public void setEncoding(String encoding) {
            this.encoding = encoding;
        }

    }

}
