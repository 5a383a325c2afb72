/*
 * Lets the user pick English or French, saves the choice on the server, then stores it locally.
 * Setup reads the stored language id to pre-check a radio button. The radio listener keeps
 * selectedLanguage in step with the checked button, and Save sends it through
 * ApiClient.updateLanguage. handleChangeResponse stores the id, applies the matching locale and
 * recreates the host on success. On failure it either ends the session and opens login or shows
 * the server message; errors go through handleError.
 */
package com.quaderia.cryptoadvice.view.account;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.quaderia.cryptoadvice.R;
import com.quaderia.cryptoadvice.view.login.LoginActivity;
import com.quaderia.cryptoadvice.view.main.ActivityMain;

import app.ui.text.AppUtils;
import app.client.core.session.AppSession;
import app.mobile.core.api.ApiClient;
import api.response.OtpResponse;

/**
 * A simple {@link Fragment} subclass.
 */
public class ChangeLanguageFragment extends Fragment {

    public ActivityMain activity;
    /**
     * Server language code, "1" for English and "2" for French; null until a stored id exists or a
     * button is checked.
     */
    public String selectedLanguage;

    public ChangeLanguageFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_change_language, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        activity = (ActivityMain) getActivity();

        if (activity != null) {
            activity.findViewById(R.id.btn_back).setVisibility(View.VISIBLE);
            TextView tvTitle = activity.findViewById(R.id.dashboard_tv_title);
            tvTitle.setText(getString(R.string.title_change_language));

            // Must run before the AppSession getters below, which read the stored session.
            AppSession.init(activity);

            RadioGroup radioGroup = view.findViewById(R.id.languageRadioGroup);

            // Any stored id other than "1" checks French; with no stored id nothing is checked, so
            // Save shows the error toast until the user picks one.
            if (AppSession.getLanguageId() != null) {
                if (AppSession.getLanguageId().equals("1")) {
                    selectedLanguage = "1";
                    RadioButton button = radioGroup.findViewById(R.id.rb_english);
                    button.setChecked(true);
                } else {
                    selectedLanguage = "2";
                    RadioButton button = radioGroup.findViewById(R.id.rb_french);
                    button.setChecked(true);
                }
            }

            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // Reads the group's checked id rather than checkedId; an unlisted id leaves
                    // selectedLanguage unchanged.
                    switch (group.getCheckedRadioButtonId()) {
                        case R.id.rb_english:
                            selectedLanguage = "1";
                            break;
                        case R.id.rb_french:
                            selectedLanguage = "2";
                            break;
                    }
                }
            });

            view.findViewById(R.id.btn_save).setOnClickListener(v -> {
                // -1 is RadioGroup's value for no checked button.
                if (radioGroup.getCheckedRadioButtonId() == -1) {
                    Toast.makeText(activity, getString(R.string.error_language_option), Toast.LENGTH_SHORT).show();
                } else {
                    if (AppUtils.AppDialogs.isNetworkAvailable(activity)) {
                        activity.showProgress(true);
                        String deviceId = AppUtils.AppDialogs.getDeviceId();
                        String deviceName = AppUtils.AppDialogs.getDeviceName();
                        // The request carries the device id and name, session token, user id and
                        // language code; the response goes to handleChangeResponse and a failure
                        // to handleError.
                        new ApiClient().updateLanguage(deviceId,
                                deviceName,
                                AppSession.getToken(),
                                AppSession.getUserId(),
                                selectedLanguage)
                                .subscribe(this::handleChangeResponse, this::handleError);
                    } else {
                        AppUtils.AppDialogs.show(activity,
                                activity.getString(R.string.app_name),
                                activity.getString(R.string.no_internet), true);
                    }
                }
            });
        }

    }

    public final void handleChangeResponse(OtpResponse response) {
        try {
            activity.showProgress(false);
            // Status is a string; anything other than "true" counts as failure, and a null status
            // throws into the catch below.
            if (response.status.equals("true")) {
                AppSession.setLanguageId(selectedLanguage);
                // Committed synchronously before recreate, so the rebuilt activity reads the new
                // id.
                AppSession.editor.commit();

                // Re-reads the saved id: "1" maps to locale "en", everything else to "fr".
                if(AppSession.getLanguageId().equals("1")){
                    activity.setLocale(activity, "en");
                }else{
                    activity.setLocale(activity, "fr");
                }
                Toast.makeText(activity, getString(R.string.success_language_changed), Toast.LENGTH_SHORT).show();
                // The host is rebuilt so the new locale is applied.
                activity.recreate();
            } else {
                // A session-expired message clears the stored session and replaces the host with
                // the login screen; any other failure just shows the server text.
                if (AppUtils.AppDialogs.isSessionExpired(activity, response.message)) {
                    AppSession.clearSession();
                    startActivity(new Intent(activity, LoginActivity.class));
                    activity.finish();
                } else {
                    activity.showMessage(response.message);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.v("API_Global_Log", "" + e);
            // Any exception while handling, such as a null field in the response, is reported the
            // same way as a request error.
            handleError(e);
        }
    }

    /**
     * Does nothing if onViewCreated found no host.
     */
    public final void handleError(Throwable throwable) {
        if (activity != null) {
            activity.showProgress(false);
            activity.showError(throwable);
        }
    }


}
