/*
 * Click handler shared by several views on the map screen, with the behaviour picked by kind: 0
 * hides the keyboard, 1 moves on to personal info carrying the selected map feature, and any other
 * value opens an external web page.
 */
package onboarding;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.mapbox.geojson.Feature;

import sk.eltanor.mobile.zuch.ui.fragment.onboarding.MapFragment;

public final class MapFragmentClickListener implements View.OnClickListener
{
    /**
     * Fixed at construction; values other than 0 and 1 all fall to the web-page branch.
     */
    public final int kind;
    public final MapFragment fragment;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
            {
                MapFragment fragment = this.fragment;
                int i = MapFragment.REQUEST_CODE;
                fragment.hideKeyboard();
                return;
            }
            case 1:
            {
                MapFragment fragment = this.fragment;
                int i = MapFragment.REQUEST_CODE;
                Feature feature = fragment.selectedFeature;
                // With no feature selected the click does nothing, so the user stays on the map.
                if (feature != null) {
                    // The feature is serialized to a GeoJSON string so it can travel as a
                    // navigation argument.
                    String value = feature.toJson();
                    fragment.navigateSafely(new MapToPersonalInfoAction(value));
                }
                return;
            }
            default:
            {
                MapFragment fragment = this.fragment;
                int i2 = MapFragment.REQUEST_CODE;
                // ACTION_VIEW with a data URI lets the system pick an app able to show the page.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://info.example"));
                fragment.startActivity(intent);
            }
        }
    }

    public MapFragmentClickListener(MapFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }
}
