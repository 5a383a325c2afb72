/*
 * Shows an HTML document, passed in the arguments under the key "inputType", in a WebView, and
 * sets the activity's back button and title bar for the privacy policy.
 */
package com.quaderia.cryptoadvice.view.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.quaderia.cryptoadvice.R;

public class PrivacyPolicyFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
        return inflater.inflate(R.layout.fragment_privacy_policy, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        if (getActivity() != null) {
            getActivity().findViewById(R.id.btn_back).setVisibility(View.VISIBLE);
            ((TextView) getActivity().findViewById(R.id.dashboard_tv_title)).setText(getString(R.string.title_privacy_policy));
        }

        // Without arguments the WebView stays empty.
        if (getArguments() != null) {

            String description = getArguments().getString("inputType");

            WebView txtDescription = view.findViewById(R.id.tv_common_content);

            // Renders the string as text/html in utf-8 with no base URL and no history URL.
            txtDescription.loadDataWithBaseURL(null, description, "text/html",
                    "utf-8", null);
        }
    }
}
