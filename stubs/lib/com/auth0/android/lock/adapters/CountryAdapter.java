// Stand-in for Auth0 Lock's CountryAdapter: the list the copy app/ui/click/CountryPickListener reads.
package com.auth0.android.lock.adapters;

import java.util.ArrayList;
import java.util.List;

public class CountryAdapter {
    public final List<Country> countries = new ArrayList<>();
}
