/*
 * Stand-in for OpenInstall's Configuration (com.fm.openinstall): the settings given to init.
 */
package com.fm.openinstall;

/**
 * Keeps only the oaid; adEnabled is dropped here, though OpenInstall's configuration keeps it.
 */
public class Configuration {

    private final String oaid;

    private Configuration(Builder builder) {
        oaid = builder.oaid;
    }

    public String getOaid() {
        return oaid;
    }

    public static class Builder {
        private String oaid;

        public Builder adEnabled(boolean adEnabled) {
            return this;
        }

        public Builder oaid(String oaid) {
            this.oaid = oaid;
            return this;
        }

        public Configuration build() {
            return new Configuration(this);
        }
    }
}
