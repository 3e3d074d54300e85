// Stand-in for Auth0 Lock's Country (a row of the country picker).
package com.auth0.android.lock.adapters;

public class Country {
    private final String isoCode;
    private final String dialCode;

    public Country(String isoCode, String dialCode) {
        this.isoCode = isoCode;
        this.dialCode = dialCode;
    }

    public String getIsoCode() {
        return isoCode;
    }

    public String getDialCode() {
        return dialCode;
    }
}
