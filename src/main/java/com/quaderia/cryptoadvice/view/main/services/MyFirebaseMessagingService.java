package com.quaderia.cryptoadvice.view.main.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import com.quaderia.cryptoadvice.R;
import com.quaderia.cryptoadvice.view.SplashActivity;
import com.google.firebase.messaging.FirebaseMessagingService;

import h.h.h.h_2;

import i.e.b.q.b;

/**
 * Shows each incoming push message as a notification that opens SplashActivity.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void a(b remoteMessage) {
        super.a(remoteMessage);
        String notificationTitle = remoteMessage.f().a;
        String notificationBody = remoteMessage.f().b;
        Intent intent = new Intent(this, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets the PendingIntent fire only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                intent, PendingIntent.FLAG_ONE_SHOT);

        String channelId = getString(R.string.default_notification_channel_id);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        h_2 notificationBuilder = new h_2(this, channelId);
        notificationBuilder.P.icon = R.mipmap.ic_launcher;
        notificationBuilder.b(notificationTitle);
        notificationBuilder.a(notificationBody);
        // auto cancel
        notificationBuilder.a(16, true);
        notificationBuilder.a(defaultSoundUri);
        notificationBuilder.f = pendingIntent;

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId,
                    "Crypto Advice",
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        // Fixed id 0, so each new message replaces the previous notification.
        notificationManager.notify(0, notificationBuilder.a());
    }

    @Override
    public void a(String s) {
        super.a(s);
        sendRegistrationToServer();
    }

    public final void sendRegistrationToServer(){
    }
}
