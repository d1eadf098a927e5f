/*
 * Holds one plugin configuration entry as three strings that Gson fills from, or writes to, the
 * JSON keys named in each @SerializedName; the getters and setters only read and replace those
 * fields.
 */
package com.lanlenor.ach.models.originators.open;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OrigPlugin {
    @Expose
    @SerializedName("plugin_config_id")
    private String pluginConfigId;

    @Expose
    @SerializedName("plugin_config_key")
    private String pluginConfigKey;

    @Expose
    @SerializedName("plugin_config_value")
    private String pluginConfigValue;

    public String getPluginConfigId() {
        return pluginConfigId;
    }

    public void setPluginConfigId(String pluginConfigId) {
        this.pluginConfigId = pluginConfigId;
    }

    public String getPluginConfigKey() {
        return pluginConfigKey;
    }

    public void setPluginConfigKey(String pluginConfigKey) {
        this.pluginConfigKey = pluginConfigKey;
    }

    public String getPluginConfigValue() {
        return pluginConfigValue;
    }

    public void setPluginConfigValue(String pluginConfigValue) {
        this.pluginConfigValue = pluginConfigValue;
    }
}
