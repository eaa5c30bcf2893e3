/*
 * Session data mapped by Gson from the JSON keys named in the annotations, holding the subscriber
 * and the access token. Only the token has a getter, and toString prints both fields, including
 * the token.
 */
package app.core;

import com.google.gson.annotations.SerializedName;

public class UserSession {

    @SerializedName("subscriber")
    private Subscriber subscriber;

    @SerializedName("access_token")
    private String accessToken;


    public String getAccessToken() {
        return accessToken;
    }

    @Override
    public String toString() {
        return "User{" +
                "subscriber=" + (subscriber == null ? "null" : subscriber.toString()) +
                ", accessToken='" + accessToken + '\'' +
                '}';
    }
}
