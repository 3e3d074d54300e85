/*
 * Turns a tap in the country list into an activity result. The tapped row's country is looked up
 * by position, its ISO code and dial code go into an Intent as extras, and the picking activity
 * returns them and closes.
 */
package app.ui.click;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.auth0.android.lock.CountryCodeActivity;
import com.auth0.android.lock.adapters.Country;
import com.auth0.android.lock.adapters.CountryAdapter;

/**
 * Listener class for CountryPicker
 */
public final class CountryPickListener implements AdapterView.OnItemClickListener {
    public final CountryCodeActivity activity;
    public final CountryAdapter adapter;

    public CountryPickListener(CountryCodeActivity activity, CountryAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the adapter's countries list directly, so that list must be in the
        // same order as the rows on screen.
        Country country = adapter.countries.get(position);
        Intent intent = new Intent();
        intent.putExtra("COUNTRY_CODE", country.getIsoCode());
        intent.putExtra("COUNTRY_DIAL_CODE", country.getDialCode());
        // On RESULT_OK the caller reads the choice from the two extras.
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
