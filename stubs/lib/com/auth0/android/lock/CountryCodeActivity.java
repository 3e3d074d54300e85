// Stand-in for Auth0 Lock's CountryCodeActivity (country picker of the passwordless SMS screen).
package com.auth0.android.lock;

import android.app.Activity;

/**
 * This screen is empty; Lock's own lists countries to pick.
 */
public class CountryCodeActivity extends Activity {
}
