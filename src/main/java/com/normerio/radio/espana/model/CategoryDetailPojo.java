package com.normerio.radio.espana.model;

import com.google.gson.annotations.SerializedName;

/**
 * One station of a category, as the radio backend sends it and as favourites and the
 * "playRadioStream" preference store it. TrendRadiosPojo.RadioBean extends it, so one JSON
 * reads as either class.
 */
public class CategoryDetailPojo {

    /**
     * "-1" means no station: a new, empty instance stands for "nothing chosen yet".
     */
    @SerializedName("id")
    private String id = "-1";
    /**
     * name, image_url, radio_url, cat_id and added stay null when the reply lacks the key.
     */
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

    /**
     * A reply without an "id" key keeps "-1", because Gson fills fields after the no-argument
     * constructor has run.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getRadioUrl() {
        return radioUrl;
    }

    public void setRadioUrl(String radioUrl) {
        this.radioUrl = radioUrl;
    }

    public String getCatId() {
        return catId;
    }

    public void setCatId(String catId) {
        this.catId = catId;
    }

    public String getAdded() {
        return added;
    }

    public void setAdded(String added) {
        this.added = added;
    }
}
