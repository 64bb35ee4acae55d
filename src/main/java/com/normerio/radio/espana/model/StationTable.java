/*
 * Gathers the table name and its column names as string constants, so database code spells each
 * one in a single place.
 */
package com.normerio.radio.espana.model;

public class StationTable {
    public static final String stationTable= "station";
    public static final String id= "id";
    public static final String name= "name";
    public static final String streamUrl= "streamUrl";
    public static final String country= "country";
    public static final String city= "city";
    public static final String logo= "logo";
    public static final String date= "date";


}
