/*
 * Mirrors a JSON reply that lists songs: a success flag and result entries, each with a station
 * id, song title, artist and a nested "uberurl" object. Gson fills the private fields through
 * @SerializedName. The getters only read them, and setEncoding on the nested type is the only
 * setter.
 */
package com.normerio.radio.espana.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TopSongsResponse {


    @SerializedName("result")
    private List<ResultBean> result;

    /**
     * A primitive, so it stays false when the key is absent.
     */
    @SerializedName("success")
    private boolean success;

    public List<ResultBean> getResult() {
        return result;
    }


    public boolean isSuccess() {
        return success;
    }


    public static class ResultBean {
        @SerializedName("station_id")
        private String stationId;

        @SerializedName("songtitle")
        private String songTitle;

        @SerializedName("songartist")
        private String songArtist;

        /**
         * Null when an entry has no "uberurl" object, so a chain such as getUberUrl().getUrl()
         * needs a null check first.
         */
        @SerializedName("uberurl")
        private UberUrlBean uberUrl;

        public String getSongArtist() {
            return songArtist;
        }

        public String getSongTitle() {
            return songTitle;
        }

        public String getStationId() {
            return stationId;
        }

        public UberUrlBean getUberUrl() {
            return uberUrl;
        }

        public static class UberUrlBean {
            @SerializedName("encoding")
            private String encoding;

            @SerializedName("url")
            private String url;

            /**
             * The camel-case field maps to the lowercase "callsign" key, and the getter follows
             * the field name.
             */
            @SerializedName("callsign")
            private String callSign;

            public String getCallSign() {
                return callSign;
            }

            public String getEncoding() {
                return encoding;
            }

            public void setEncoding(String encoding) {
                this.encoding = encoding;
            }

            public String getUrl() {
                return url;
            }

        }
    }
}
