/*
 * Shows an HTML string, passed in the "inputType" argument, in a WebView, and sets the host
 * activity's toolbar title to the About Us text.
 */
package com.quaderia.cryptoadvice.view.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.quaderia.cryptoadvice.R;

public class AboutUsFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_about_us, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The title view belongs to the host activity rather than this layout, so it is only set
        // while the fragment is attached.
        if (getActivity() != null) {
            ((TextView) getActivity().findViewById(R.id.dashboard_tv_title))
                    .setText(getString(R.string.title_about_us));
        }
        if (getArguments() != null) {
            String content = getArguments().getString("inputType");
            WebView textView = view.findViewById(R.id.tv_common_content);

            // Loaded as "text/html" in UTF-8 with no base URL; without arguments the WebView stays
            // empty.
            textView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
        }
    }
}
