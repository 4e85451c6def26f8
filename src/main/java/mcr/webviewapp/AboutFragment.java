/*
 * Shows a static about screen by inflating its layout as the fragment's view.
 */
package mcr.webviewapp;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class AboutFragment extends Fragment {


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // With no parent given, the layout root's own layout parameters are not applied.
        return inflater.inflate(R.layout.about_layout, null);
    }
}
