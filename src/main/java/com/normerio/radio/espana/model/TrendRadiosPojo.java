package com.normerio.radio.espana.model;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of the trends reply: the station sits under the "radio" key.
 */
public class TrendRadiosPojo {

    /**
     * A RadioBean, so a trending station can go wherever a CategoryDetailPojo is expected.
     */
    @SerializedName("radio")
    private RadioBean radio;

    /**
     * Null when the entry has no "radio" object.
     */
    public RadioBean getRadio() {
        return radio;
    }

    /**
     * A trending station; the same keys (and the same "-1" for no station) as CategoryDetailPojo.
     */
    public static class RadioBean extends CategoryDetailPojo {
    }
}
