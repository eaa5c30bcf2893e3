/*
 * Carries a config request made of a category, a type and an options map, serialized to JSON under
 * the Gson field names shown and passed between components as a Parcelable. The Parcel constructor
 * and writeToParcel must handle the three fields in the same order. Equality and hashing use only
 * category and type.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ConfigRequest implements Parcelable {
    /**
     * Rebuilds requests through the Parcel constructor, so both sides rely on the same field
     * order.
     */
    public static final Creator<ConfigRequest> CREATOR = new Creator() {
        public Object createFromParcel(Parcel in) {
            return new ConfigRequest(in);
        }

        public Object[] newArray(int size) {
            return new ConfigRequest[size];
        }
    };
    @SerializedName("category")
    private final String category;
    @SerializedName("type")
    private final String type;
    @SerializedName("opts")
    private final Map<String, Object> options;

    public ConfigRequest(Parcel in) {
        this.category = in.readString();
        this.type = in.readString();
        // Reads the fields in the order writeToParcel writes them: category, type, then the
        // options map.
        this.options = in.readHashMap(HashMap.class.getClassLoader());
    }

    public ConfigRequest(String category, String type, Map<String, Object> options) {
        this.category = category;
        this.type = type;
        this.options = options;
    }

    public String getCategory() {
        return this.category;
    }

    public Map<String, Object> getOptions() {
        // Returns a read-only view of the stored map, so callers cannot change it through this
        // getter; a null map throws NullPointerException here.
        return Collections.unmodifiableMap(this.options);
    }

    public String getType() {
        return this.type;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.category);
        dest.writeString(this.type);
        dest.writeMap(this.options);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || ConfigRequest.class != obj.getClass()) {
            return false;
        }
        ConfigRequest other = (ConfigRequest) obj;
        // Options are ignored, so two requests with the same category and type are equal whatever
        // their options; a null category or type throws here.
        if (this.category.equals(other.category)) {
            return this.type.equals(other.type);
        }
        return false;
    }

    public int hashCode() {
        // Uses the same two fields as equals, so equal requests get equal hashes; for example "a"
        // and "b" give 97 * 31 + 98.
        return (this.category.hashCode() * 31) + this.type.hashCode();
    }
}
