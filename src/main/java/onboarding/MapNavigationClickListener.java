/*
 * Click handler for the navigation controls of the map screen, selected by kind: 0 goes back one
 * destination in the navigation graph, 1 opens an external web page, and any other value asks the
 * fragment to show the map.
 */
package onboarding;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import sk.eltanor.mobile.zuch.ui.fragment.onboarding.MapFragment;

public final class MapNavigationClickListener implements View.OnClickListener
{
    public final int kind;
    public final MapFragment fragment;

    @Override
    public final void onClick(View view)
    {
        switch (kind) {
            case 0:
            {
                MapFragment fragment = this.fragment;
                int i = MapFragment.REQUEST_CODE;
                // navigateUp moves to the parent destination in the graph that hosts this
                // fragment.
                NavHostFragment.findNavController(fragment).navigateUp();
                return;
            }
            case 1:
            {
                Fragment fragment = this.fragment;
                int i = MapFragment.REQUEST_CODE;
                // Started through the fragment's startActivity, which requires the fragment to be
                // attached to an activity.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://info.example"));
                fragment.startActivity(intent);
                return;
            }
            default:
            {
                MapFragment fragment = this.fragment;
                int i = MapFragment.REQUEST_CODE;
                // This default branch covers every kind other than 0 and 1.
                fragment.showMap();
            }
        }
    }

    public MapNavigationClickListener(MapFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }
}
