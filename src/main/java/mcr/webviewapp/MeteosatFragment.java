/*
 * Shows two satellite images loaded with Glide into a swipe-to-refresh layout, skipping both Glide
 * caches so each load fetches from the network. onCreateView performs the first load against the
 * freshly inflated view, and a swipe repeats the same loads through getView().
 */
package mcr.webviewapp;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class MeteosatFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Kept only so onRefresh can stop the spinner.
     */
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Reloads both images into the views already created by onCreateView(...). This only works after the
     * fragment's view exists.
     */
    private void loadSatelliteImages(){
        ImageView meteoVisible;
        // The image views are looked up by id on each refresh; the fragment keeps no references to
        // them.
        meteoVisible =(ImageView) getView().findViewById(R.id.meteovisible);
        // With disk and memory caches both skipped, repeating this request fetches the image again
        // instead of reusing the earlier copy.
        Glide.with(this).load(Uri.parse("http://www.sat24.com/image.ashx?country=it&type=loop&sat=vis"))
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(meteoVisible);
        ImageView meteoAnimation;
        meteoAnimation =(ImageView) getView().findViewById(R.id.meteoanimation);
        Glide.with(this).load(Uri.parse("http://www.meteo60.fr/satellites/animation-satellite-ir-france.gif"))
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true).into(meteoAnimation);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.meteosat_layout, container, false);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swiperefresh);
        // Registered so that a swipe calls onRefresh below.
        swipeRefreshLayout.setOnRefreshListener(this);
        // The loads use the local view here because getView() returns null until this method has
        // returned.
        ImageView meteoVisible;
        meteoVisible =(ImageView) view.findViewById(R.id.meteovisible);
        Glide.with(this).load(Uri.parse("http://www.sat24.com/image.ashx?country=it&type=loop&sat=vis"))
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(meteoVisible);

        ImageView meteoAnimation;
        meteoAnimation =(ImageView) view.findViewById(R.id.meteoanimation);
        Glide.with(this).load(Uri.parse("http://www.meteo60.fr/satellites/animation-satellite-ir-france.gif"))
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true).into(meteoAnimation);
        return view;
    }

    @Override
    public void onRefresh(){
        loadSatelliteImages();
        // Stops the spinner as soon as the requests are issued; Glide loads asynchronously, so the
        // images may arrive later.
        swipeRefreshLayout.setRefreshing(false);
    }
}
