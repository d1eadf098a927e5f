/*
 * Holds one search hit from an OFAC list, mapped by Gson from keys such as "sdn_name" and
 * "aka_name". Three single-value fields name the entry, and four lists carry alternate names,
 * addresses, cities and countries.
 */
package com.lanlenor.ach.models.reports;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class OfacSearchResult {

    @Expose
    @SerializedName("sdn_name")
    private String sdnName;

    @Expose
    @SerializedName("sdn_type")
    private String sdnType;

    @Expose
    @SerializedName("sdn_program")
    private String sdnProgram;

    /**
     * The JSON key is singular but maps to a list, so its value must be a JSON array: a lone
     * string makes Gson parsing fail, and an absent key leaves the field null rather than empty.
     */
    @Expose
    @SerializedName("aka_name")
    private ArrayList<String> akaNames;

    @Expose
    @SerializedName("address")
    private ArrayList<String> addresses;

    @Expose
    @SerializedName("city")
    private ArrayList<String> cities;

    @Expose
    @SerializedName("country")
    private ArrayList<String> countries;

    public String getSdnName() {
        return sdnName;
    }

    public void setSdnName(String sdnName) {
        this.sdnName = sdnName;
    }

    public String getSdnType() {
        return sdnType;
    }

    public void setSdnType(String sdnType) {
        this.sdnType = sdnType;
    }

    public String getSdnProgram() {
        return sdnProgram;
    }

    public void setSdnProgram(String sdnProgram) {
        this.sdnProgram = sdnProgram;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this object;
     * check for null before iterating.
     */
    public ArrayList<String> getAkaNames() {
        return akaNames;
    }

    public void setAkaNames(ArrayList<String> akaNames) {
        this.akaNames = akaNames;
    }

    public ArrayList<String> getAddresses() {
        return addresses;
    }

    public void setAddresses(ArrayList<String> addresses) {
        this.addresses = addresses;
    }

    public ArrayList<String> getCities() {
        return cities;
    }

    public void setCities(ArrayList<String> cities) {
        this.cities = cities;
    }

    public ArrayList<String> getCountries() {
        return countries;
    }

    public void setCountries(ArrayList<String> countries) {
        this.countries = countries;
    }
}
