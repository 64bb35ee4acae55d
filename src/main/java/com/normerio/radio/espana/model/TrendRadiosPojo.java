package com.normerio.radio.espana.model;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of the trends reply: the station sits under the "radio" key.
 */
public class TrendRadiosPojo {

    @SerializedName("radio")
    private RadioBean radio;

    /**
     * Null when the entry has no "radio" object.
     */
    public RadioBean getRadio() {
        return radio;
    }

    /**
     * A trending station; same keys as CategoryDetailPojo.
     */
    public static class RadioBean {

        /**
         * "-1" means no station, as in CategoryDetailPojo.
         */
        @SerializedName("id")
        private String id = "-1";
        @SerializedName("name")
        private String name;
        @SerializedName("image_url")
        private String imageUrl;
        @SerializedName("radio_url")
        private String radioUrl;
        @SerializedName("cat_id")
        private String catId;
        @SerializedName("added")
        private String added;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getRadioUrl() {
            return radioUrl;
        }

        public String getCatId() {
            return catId;
        }

        public String getAdded() {
            return added;
        }
    }
}
