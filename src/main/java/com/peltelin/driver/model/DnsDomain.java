/*
 * Holds a domain name and its candidate hosts, parsed from a JSON object in which the hosts arrive
 * as one pipe-separated string.
 */
package com.peltelin.driver.model;

import android.text.TextUtils;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.peltelin.driver.sdk.util.StringUtils;

import org.json.JSONObject;

public class DnsDomain extends BaseNetResponse {
    public String domain;
    public String[] host;

    public void parseJson(JSONObject object) {
        this.domain = object.optString("domain");
        String hosts = object.optString("host");
        // optString yields an empty string for a missing key, so host becomes an empty array
        // rather than null.
        if (TextUtils.isEmpty(hosts)) {
            this.host = new String[0];
        } else {
            // The pipe is escaped because split takes a regex. "a|b" gives ["a","b"], and trailing
            // empty pieces are dropped, so "a|" gives ["a"].
            this.host = hosts.split("\\|");
        }
    }

    public String getDomain() {
        return this.domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public boolean hasHosts() {
        return !StringUtils.isEmpty(this.domain) && this.host != null && this.host.length > 0;
    }
}
