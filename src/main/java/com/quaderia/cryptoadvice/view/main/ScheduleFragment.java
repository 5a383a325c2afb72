/*
 * Collects a scheduling request (name, email, date, time and comment), checks the fields in order
 * on submit, and passes them as a string map with the session user id and token to the presenter.
 * Date and time come from platform picker dialogs that this fragment listens to: the date picker
 * stores a yyyy-MM-dd string in selectedDate, the time field refuses to open its picker until that
 * is set, and onTimeSet compares it with today to reject past times on the current day. Loading,
 * message and error callbacks are forwarded to the hosting ActivityMain, and onOtpVerified resets
 * the form and picker state.
 */
package com.quaderia.cryptoadvice.view.main;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import com.quaderia.cryptoadvice.R;
import app.client.core.session.AppSession;
import api.response.OtpResponse;
import app.ui.callback.ScheduleView;
import app.ui.presenter.SubscriptionPresenter;
import app.ui.text.AppUtils.AppDialogs;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class ScheduleFragment extends Fragment implements DatePickerDialog.OnDateSetListener,
        TimePickerDialog.OnTimeSetListener, ScheduleView {

    /**
     * Set in onViewCreated by casting the host; when that is null, no widgets are bound and no
     * listeners are attached.
     */
    public ActivityMain activity;
    public TextInputEditText nameEditText, emailEditText, dateEditText, timeEditText,
    commentEditText;
    public TextInputLayout nameLayout, emailLayout, dateLayout, timeLayout,
            commentLayout;
    /**
     * selectedDate is written only by onDateSet and cleared after a success; the time field checks
     * it before opening its picker.
     */
    public String selectedDate, selectedTime;
    /**
     * Filled with the current time each time the time picker opens, and used as the picker's
     * starting position.
     */
    public int selectedHour, selectedMinute;
    /**
     * Today as yyyy-MM-dd in the default locale, compared by string equality with selectedDate,
     * which uses the same padded layout.
     */
    public String today;
    public SubscriptionPresenter presenter;

    /**
     * The presenter is made once per fragment instance, not per view. Its view link is set again
     * in onViewCreated and cleared in both onDestroyView and onDestroy.
     */
    public ScheduleFragment () {
        presenter = new SubscriptionPresenter(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(
                R.layout.fragment_schedule, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        activity = (ActivityMain) getActivity();
        // Restores the link cleared in onDestroyView, so a recreated view receives presenter
        // callbacks again.
        presenter.view = this;
        if (activity != null) {
            activity.findViewById(R.id.btn_back).setVisibility(View.VISIBLE);
            TextView titleTv = activity.findViewById(R.id.dashboard_tv_title);
            titleTv.setText(getString(R.string.title_schedule));
            nameEditText = view.findViewById(R.id.tiet_name);
            emailEditText = view.findViewById(R.id.tiet_email);
            dateEditText = view.findViewById(R.id.tiet_date);
            timeEditText = view.findViewById(R.id.tiet_time);
            commentEditText = view.findViewById(R.id.tiet_comment);
            nameLayout = view.findViewById(R.id.til_name);
            emailLayout = view.findViewById(R.id.til_email);
            dateLayout = view.findViewById(R.id.til_date);
            timeLayout = view.findViewById(R.id.til_time);
            commentLayout = view.findViewById(R.id.til_comment);
            TextView submitTv = view.findViewById(R.id.btn_submit);

            // All errors are cleared first, then the fields are checked in form order and the
            // check stops at the first failure; with an empty name and a bad email, only the name
            // error shows.
            submitTv.setOnClickListener(view1 -> {
                nameLayout.setErrorEnabled(false);
                emailLayout.setErrorEnabled(false);
                dateLayout.setErrorEnabled(false);
                timeLayout.setErrorEnabled(false);
                commentLayout.setErrorEnabled(false);
                if (AppDialogs.Companion.isEmpty(nameEditText.getText())) {
                    nameLayout.setError(getString(R.string.error_message_username_empty));
                    nameLayout.requestFocus();
                } else if (AppDialogs.Companion.isInvalidEmail(emailEditText.getText())) {
                    emailLayout.setError(getString(R.string.error_message_invalid_email_format));
                    emailLayout.requestFocus();
                } else if (AppDialogs.Companion.isEmpty(dateEditText.getText())) {
                    dateLayout.setError(getString(R.string.error_message_schedule_date));
                    dateLayout.requestFocus();
                } else if (AppDialogs.Companion.isEmpty(timeEditText.getText())) {
                    timeLayout.setError(getString(R.string.error_message_schedule_time));
                    timeLayout.requestFocus();
                } else if (AppDialogs.Companion.isEmpty(commentEditText.getText())) {
                    commentLayout.setError(getString(R.string.error_comment_empty));
                    commentLayout.requestFocus();
                } else {
                    // When offline, only a dialog is shown: no request is sent and loading is not
                    // turned on.
                    if (AppDialogs.Companion.isNetworkAvailable(activity)) {
                        setLoading(true);
                        // Values are the raw field text; date and time carry the strings written
                        // by onDateSet and onTimeSet.
                        HashMap<String, String> input = new HashMap<>();
                        input.put("user_id", AppSession.getUserId());
                        input.put("name", nameEditText.getText().toString());
                        input.put("email", emailEditText.getText().toString());
                        input.put("scheduledate", dateEditText.getText().toString());
                        input.put("scheduletime", timeEditText.getText().toString());
                        input.put("comment", commentEditText.getText().toString());
                        presenter.fetchSubscription(AppSession.getToken(), input);
                    } else {
                        AppDialogs.Companion.showDialog(activity, activity.getString(R.string.app_name),
                                activity.getString(R.string.no_internet),
                                true);
                    }
                }
            });
            dateEditText.setOnClickListener(view1 -> {
                Calendar cal = Calendar.getInstance();
                int year = cal.get(Calendar.YEAR);
                int month = cal.get(Calendar.MONTH);
                int day = cal.get(Calendar.DAY_OF_MONTH);
                if (getActivity() != null) {
                    // The picker opens on the current date and reports back to this fragment's
                    // onDateSet.
                    DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), this
                            , year, month, day);
                    // Days before the current moment cannot be picked, so selectedDate is never
                    // earlier than today.
                    datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis());
                    datePickerDialog.show();
                }
            });
            timeEditText.setOnClickListener(view1 -> {
                // onTimeSet needs selectedDate to compare with today, so without a date the date
                // error is shown instead of the picker.
                if (AppDialogs.Companion.isNotEmpty(selectedDate)) {
                    dateLayout.setErrorEnabled(false);
                    Calendar calendar = Calendar.getInstance();
                    selectedHour = calendar.get(Calendar.HOUR_OF_DAY);
                    selectedMinute = calendar.get(Calendar.MINUTE);
                    if (getActivity() != null) {
                        android.app.TimePickerDialog timePickerDialog = new
                                android.app.TimePickerDialog(getActivity(), this, selectedHour, selectedMinute, true);
                        timePickerDialog.show();
                    }
                } else {
                    dateLayout.setError(getString(R.string.error_message_schedule_date));
                    dateLayout.requestFocus();
                }
            });

            today = new SimpleDateFormat("yyyy-MM-dd",
                    Locale.getDefault()).format(new Date());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the presenter from calling into a view whose widgets no longer exist.
        presenter.view = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.view = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (activity != null) {
            BottomNavigationView navigationView = activity
                    .findViewById(R.id.navigation);
            // Marks bottom navigation item 1 as selected on each resume.
            AppDialogs.Companion.selectNavigationItem(navigationView, 1);
        }
    }

    @Override
    public void onOtpVerified(OtpResponse response) {
        // Clears the fields and the picker state, so the time picker again requires a date first.
        nameEditText.getText().clear();
        emailEditText.getText().clear();
        commentEditText.getText().clear();
        dateEditText.getText().clear();
        timeEditText.getText().clear();
        selectedHour = 0;
        selectedMinute =0;
        selectedDate = null;
        selectedTime = null;
        Toast.makeText(activity, response.message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showMessage(String message) {
        // Each callback delegates to the activity set in onViewCreated, so the fragment must have
        // been attached there.
        activity.showMessage(message);
    }

    @Override
    public void setLoading(boolean progress) {
        activity.showProgress(progress);
    }

    @Override
    public void onError(Throwable throwable) {
        activity.showError(throwable);
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month,
                          int day) {
        // DatePicker months are zero-based; month 2 with day 7 becomes "-03-07" after the
        // increment and padding.
        month += 1;
        // zero-pad to match the yyyy-MM-dd format of today
        selectedDate = year + "-"
                    + (month < 10 ? "0" + month : String.valueOf(month)) + "-"
                    + (day < 10 ? "0" + day : String.valueOf(day));
        dateEditText.setText(selectedDate);
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        // Only same-day choices are checked; on any later day every time is accepted.
        if (selectedDate.equals(today)) {
            // a time already past today is rejected
            Calendar cal = Calendar.getInstance();
            Calendar init_cal = Calendar.getInstance();
            cal.set(Calendar.HOUR_OF_DAY, hourOfDay);
            cal.set(Calendar.MINUTE, minute);
            // cal keeps its own seconds and milliseconds, read just before init_cal, so picking
            // the current hour and minute counts as before unless both were read in the same
            // millisecond.
            if (cal.before(init_cal)) {
                Toast.makeText(activity, "Time is less", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // Hour and minute are joined without padding; 9 and 5 give "9:5".
        selectedTime = hourOfDay + ":" + minute;
        timeEditText.setText(selectedTime);
    }
}
