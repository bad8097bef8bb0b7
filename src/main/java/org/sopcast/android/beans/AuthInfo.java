/*
 * Shape of the login answer as the JSON parser fills it: a numeric code, a result text, the user
 * id, and the service block with token, URLs and reseller contact fields.
 */
package org.sopcast.android.beans;

public class AuthInfo {
    public int code;
    public String result;
    public User user;
    public Service service;

    public static class User {
        public String user_id;
    }

    public static class Service {
        public String token, auth_url, ch_url, vod_url, epg_url, update_url, message_url;
        public String reseller, telephone, website;
    }
}
