/*
 * Shows one pack image inside a scalable carousel layout. newInstance puts the start scale, image
 * path and image id into the fragment arguments. onCreate records the screen size when the
 * fragment is attached to an activity. onCreateView reads the arguments back, loads the image with
 * Glide from a fixed host prefix plus path plus id, and applies the scale.
 */
package app.subscription.pack;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.quaderia.cryptoadvice.R;
import com.quaderia.cryptoadvice.view.pack.CarouselLinearLayout;
import com.quaderia.cryptoadvice.view.pack.SubscriptionPackActivity;

import com.bumptech.glide.Glide;

public class PackImageFragment extends Fragment {

    public int  screenWidth,screenHeight;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final DisplayMetrics metrics = new DisplayMetrics();
        if(getActivity()!=null) {
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            screenHeight = metrics.heightPixels;
            screenWidth = metrics.widthPixels;
        }
    }

    public static Fragment newInstance(SubscriptionPackActivity activity, String image_path,
                                              String image,float scale) {
    
        Bundle bundle = new Bundle();
        bundle.putFloat("scale",scale);
        bundle.putString("path",image_path);
        bundle.putString("image_id",image);

        // Arguments go through a Bundle rather than fields so the framework can rebuild the
        // fragment with the same page data after recreation.
        return  Fragment.instantiate(activity, PackImageFragment.class
                .getName(), bundle);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // With no container there is no parent to attach to, so no view is created.
        if(container==null)
            return null;

        float scale  = getArguments().getFloat("scale");
        String image_path= getArguments().getString("path");
        String image_id= getArguments().getString("image_id");
        LinearLayout.LayoutParams parms=new LinearLayout.LayoutParams(screenWidth/2,
                screenHeight/2);

        LinearLayout rootView = (LinearLayout) inflater
                .inflate(R.layout.fragment_sub_pack, container, false);

        CarouselLinearLayout root = rootView.findViewById(R.id.root_container);

        ImageView pagerImg = rootView.findViewById(R.id.pagerImg);

        Glide.with(this).load("http://media-host.example/"+image_path+image_id).into(pagerImg);
        // The scale is set at creation so that pages other than the start page appear shrunk (0.7)
        // before any scroll event adjusts them.
        root.setScaleBoth(scale);
        return rootView;
    }
}
