package mcr.webviewapp;

import android.os.Bundle;
import android.support.v4.b.k;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class AboutFragment extends k {


    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without a parent, so layout params from the XML root are not applied.
        View view = inflater.inflate(R.layout.about_layout, null);
        return view;
    }
}
