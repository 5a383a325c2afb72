/*
 * Shows the terms and conditions as HTML in a WebView, with the HTML taken from the fragment's
 * inputType argument. It also sets the host's title and reveals its back button.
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

public class TermsAndConditionFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_terms_conditions,container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState){
        // The title and back button belong to the host activity, so they are updated only while
        // the fragment is attached.
        if(getActivity()!=null){
            getActivity().findViewById(R.id.btn_back).setVisibility(View.VISIBLE);
            ((TextView)getActivity().findViewById(R.id.dashboard_tv_title)).setText(getString(R.string.title_terms_condition));
        }
        // Without arguments the WebView is left empty.
        if (getArguments() != null) {
            String content=getArguments().getString("inputType");
            WebView webView = view.findViewById(R.id.tv_common_content);
            // The HTML string is loaded with a null base URL and history URL.
            webView.loadDataWithBaseURL(null,content, "text/html", "utf-8", null);
        }
    }
}
