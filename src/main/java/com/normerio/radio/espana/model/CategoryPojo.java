package com.normerio.radio.espana.model;

import com.google.gson.annotations.SerializedName;

/**
 * One category of the radio backend; its id selects the category's stations.
 */
public class CategoryPojo {

    /**
     * Only getters here. Gson sets the fields by reflection, and each stays null when its key is
     * missing.
     */
    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("image_url")
    private String imageUrl;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
