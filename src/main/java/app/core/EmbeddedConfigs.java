/*
 * Namespace class holding EmbeddedConfig, which Gson fills from the JSON keys scheme, domains and
 * preferred_domains. Any absent key stays null, and the getters supply the fallbacks.
 */
package app.core;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Backend configs shipped inside the app.
 */
public final class EmbeddedConfigs {

    /**
     * Backend domains, with a preferred list for use while not connected; read from JSON.
     */
    public static class EmbeddedConfig {
        @SerializedName("scheme")
        private String scheme;
        @SerializedName("domains")
        private List<String> domains;
        @SerializedName("preferred_domains")
        private List<String> preferredDomains;

        /**
         * Valid when it names at least one domain.
         */
        public boolean isValid() {
            return domains != null && !domains.isEmpty();
        }

        /**
         * The preferred domains when asked for and present, else all domains.
         */
        public List<String> selectDomains(boolean preferred) {
            // For example, preferred true with preferred_domains [] returns domains; with
            // preferred false, preferred_domains is ignored even when set.
            if (preferred && preferredDomains != null && !preferredDomains.isEmpty()) {
                return preferredDomains;
            }
            // This is null when the JSON had no domains, so check isValid() before using the
            // result.
            return domains;
        }

        /**
         * "https" unless the config names a scheme.
         */
        public String getScheme() {
            return scheme == null ? "https" : scheme;
        }
    }
}
