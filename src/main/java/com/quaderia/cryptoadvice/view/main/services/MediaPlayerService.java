/*
 * Runs a foreground audio player that streams one URL through a MediaPlayer and keeps it in step
 * with a media session, a media-style notification, audio focus, call state and headphone
 * unplugging. onStartCommand reads the URL and title from the start intent and takes audio focus.
 * On the first start only, it builds the session, prepares the player asynchronously and posts the
 * notification, and onPrepared then starts playback and broadcasts the duration. Notification
 * buttons come back to onStartCommand as actions that pass through the session's transport
 * controls to pausePlayback or resumePlayback, each of which reposts the notification. Bound
 * clients reach the same methods through LocalBinder, and buffering, pause and stop events go out
 * as local broadcasts.
 */
package com.quaderia.cryptoadvice.view.main.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.session.MediaSessionManager;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.quaderia.cryptoadvice.R;
import com.quaderia.cryptoadvice.view.main.ActivityMain;

import app.ui.telephony.CallStateListener;
import app.ui.text.PlaybackState;

import java.io.IOException;

/**
 * Implements every MediaPlayer listener that initPlayer registers, plus the audio focus listener,
 * so one object receives all player and focus events.
 */
public class MediaPlayerService extends Service implements MediaPlayer.OnCompletionListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnInfoListener,
        MediaPlayer.OnBufferingUpdateListener, AudioManager.OnAudioFocusChangeListener {


    /**
     * Set to null after a permanent focus loss; resumePlayback and the focus-gain case then
     * rebuild it through initPlayer.
     */
    public MediaPlayer player;
    public boolean isStarted=false;
    /**
     * Total length in milliseconds, refreshed on each buffering update and on prepare, then sent
     * as totalDuration.
     */
    public int duration;

    public TelephonyManager telephony;
    public String mediaUrl;
    public String albumName;
    public AudioManager audioManager;
    /**
     * Position in milliseconds, saved when playback pauses and by seekTo; resumePlayback seeks
     * back to it before starting.
     */
    public int seekPosition;
    public MediaSessionCompat session;
    public MediaControllerCompat.TransportControls transportControls;
    /**
     * Also serves as the set-up-once flag: onStartCommand and initMediaSession only build the
     * session, player and notification while it is null.
     */
    public MediaSessionManager sessionManager;
    public PhoneStateListener phoneListener;
    public final IBinder binder = new LocalBinder();

    /**
     * Hands bound clients in the same process the service instance itself, so they can call its
     * playback methods directly.
     */
    public class LocalBinder extends Binder {
        public MediaPlayerService getService() { return MediaPlayerService.this; }
    }


    /**
     * Creates the session once, on Lollipop and above, and keeps its transport controls so
     * onStartCommand can drive it. It maps the play, pause and stop callbacks to the service's own
     * methods.
     */
    public final void initMediaSession() {

        if (sessionManager != null){
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            sessionManager =   (MediaSessionManager)getSystemService(MEDIA_SESSION_SERVICE);
            session = new MediaSessionCompat(getApplicationContext(), "sample session");
            // Commands sent through these controls come back to the callback set below, so
            // notification buttons and external controllers share one path.
            transportControls = session.getController().getTransportControls();
            // activate the session and notify its listeners
            session.setActive(true);
            // set the session flags
            session.setFlags(MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);

            session.setCallback(new MediaSessionCompat.Callback() {
               @Override
               public void onPlay() {
                   resumePlayback();
               }

                @Override
               public void onPause() {
                    pausePlayback();
               }

                @Override
                public void onStop() {
                    // Removes the notification before stopping; onDestroy cancels id 101 again.
                    cancelNotification(MediaPlayerService.this);
                   stopSelf();
                }

                @Override
                public void onSeekTo(long position) {
                }

            });
        }
    }

    /**
     * Id 101 must match the id passed to startForeground in showNotification, or the player
     * notification stays visible.
     */
    public static void cancelNotification(MediaPlayerService mediaPlayerService) {
        NotificationManager notifManager= (NotificationManager) mediaPlayerService.getSystemService(NOTIFICATION_SERVICE);
        if (null != notifManager) {
            notifManager.cancel(101);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
     telephony=(TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
       //Handle incoming phone calls
        phoneListener=new CallStateListener(this);
        // Undone with LISTEN_NONE in onDestroy.
        telephony.listen(phoneListener,PhoneStateListener.LISTEN_CALL_STATE);

        //Handle headphone disconnection
        IntentFilter filter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        // Unregistered in onDestroy; a headphone unplug pauses playback through noisyReceiver.
        registerReceiver(noisyReceiver,filter);

        //Handle requests to play new audio
        IntentFilter filter2 = new IntentFilter("com.quaderia.cryptoadvice.PlayNewAudio");
        // A local registration keeps the new-audio broadcast limited to senders inside this app.
        LocalBroadcastManager.getInstance(this).registerReceiver(playNewAudioReceiver, filter2);
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        try {
            // The notification's play and pause actions carry no extras and keep the current track.
            if (intent.getExtras() != null) {
                // Replaces the current URL and title; the new URL only takes effect when
                // initPlayer runs, which happens here only on the first start.
                mediaUrl = intent.getExtras().getString("media");
                albumName=intent.getExtras().getString("albumName");
            }
        } catch (NullPointerException e) {
            // Reached when intent is null, since getExtras is called on it; the service then asks
            // to stop.
            stopSelf();
        }
        audioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);

        // Left at 0 (AUDIOFOCUS_REQUEST_FAILED) when there is no AudioManager, so the check below
        // stops the service.
        int result=0;

        if(audioManager!=null){
            result = audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN);
        }
        if(result!=AudioManager.AUDIOFOCUS_REQUEST_GRANTED){
            stopSelf();
            return START_NOT_STICKY;
        }
        // First start only: later starts from notification buttons find the session already built
        // and go straight to the action dispatch.
        if (sessionManager == null) {
            initMediaSession();
            initPlayer();
            // Posts the notification right away, so the service is in the foreground before
            // preparation ends.
            showNotification(PlaybackState.PLAYING);
        }

        // Example: the pause button sends ACTION_PAUSE, and the session callback calls
        // pausePlayback. That reposts the notification with a play button, and listeners get
        // audio_pause_event true.
        if(intent!=null&&intent.getAction()!=null) {
            String action = intent.getAction();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (action.equalsIgnoreCase("com.quaderia.cryptoadvice.audioplayer.ACTION_PLAY")) {
                    transportControls.play();
                    broadcastPauseEvent(false);
                } else if (action.equalsIgnoreCase("com.quaderia.cryptoadvice.audioplayer.ACTION_PAUSE")) {
                    transportControls.pause();
                    broadcastPauseEvent(true);
                } else if (action.equalsIgnoreCase("com.quaderia.cryptoadvice.audioplayer.ACTION_NEXT")) {
                    transportControls.skipToNext();
                } else if (action.equalsIgnoreCase("com.quaderia.cryptoadvice.audioplayer.ACTION_PREVIOUS")) {
                    transportControls.skipToPrevious();
                } else if (action.equalsIgnoreCase("com.quaderia.cryptoadvice.audioplayer.ACTION_STOP")) {
                    transportControls.stop();
                }
            }
        }
        return START_NOT_STICKY;
    }

    /**
     * Builds and posts the foreground media notification. Its single button is pause while PLAYING
     * and play while PAUSED; any other state keeps the pause icon with no action.
     */
    public final void showNotification(PlaybackState playbackStatus) {

        int playPauseIcon = android.R.drawable.ic_media_pause; //needs to be initialized
        //Create a new Notification
        String CHANNEL_ID ="Channel11";// The id of the channel.

        PendingIntent playPauseAction = null;

        if (playbackStatus == PlaybackState.PLAYING) {
            //create the pause action
            playPauseAction = createActionIntent(1);
        } else if (playbackStatus == PlaybackState.PAUSED) {
            playPauseIcon = android.R.drawable.ic_media_play;
            //create the play action
            playPauseAction = createActionIntent(0);

        }

        Intent intent = new Intent(this, ActivityMain.class);
        intent.setAction("action.main");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Tapping the notification body brings ActivityMain forward without stacking a new copy.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Bitmap image = BitmapFactory.decodeResource(getResources(),
                R.drawable.pdf_layout_image);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID);
        androidx.media.app.NotificationCompat.MediaStyle style = new androidx.media.app.NotificationCompat.MediaStyle();
        // Links the notification to the session so system media controls reflect it; session must
        // already exist, which is why onStartCommand calls initMediaSession first.
        style.setMediaSession(session.getSessionToken());
        // Index 0 is the only action added, the play/pause button.
        style.setShowActionsInCompactView(0);

        builder.setStyle(style);
        builder.setColor(getResources().getColor(R.color.colorPrimary));
        // Scaled to 128 by 128 pixels for the large icon.
        image = Bitmap.createScaledBitmap(image, 128, 128, false);

        builder.setLargeIcon(image);

        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setContentTitle(albumName);
        builder.setContentIntent(pendingIntent);

        // ongoing notification
        builder.setOngoing(true);

        builder.addAction(new NotificationCompat.Action(playPauseIcon, "pause",
                playPauseAction));

        NotificationManager notifManager= (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        //Notification channels are required from API 26 on


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Low importance posts without sound, so reposting on each pause or resume stays
            // silent.
            int importance = NotificationManager.IMPORTANCE_LOW;
            NotificationChannel mNotificationChannel = new NotificationChannel(CHANNEL_ID,
                    getString(R.string.app_name),importance);

            if (null != notifManager) {
                // Repeated calls with the same id keep the existing channel.
                notifManager.createNotificationChannel(mNotificationChannel);
            }

        }

        // Build the notification
        Notification builderNotification = builder.build();

        //Display notification
        startForeground(101, builderNotification);
    }

    /**
     * Each action number doubles as the request code, so the four PendingIntents stay distinct
     * instead of one replacing another; numbers outside 0 to 3 give null.
     */
    public final PendingIntent createActionIntent(int actionNumber){ //0->Play, 1->Pause, 2->Next, 3->Previous
        Intent intent = new Intent(this, MediaPlayerService.class);
        switch (actionNumber){
            case 0:
                // Play
               intent.setAction("com.quaderia.cryptoadvice.audioplayer.ACTION_PLAY");
                break;
            case 1:
                //Pause
                intent.setAction("com.quaderia.cryptoadvice.audioplayer.ACTION_PAUSE");
                break;
            case 2:
                // Next track
               intent.setAction("com.quaderia.cryptoadvice.audioplayer.ACTION_NEXT");
                break;
            case 3:
                // Previous track
                intent.setAction("com.quaderia.cryptoadvice.audioplayer.ACTION_PREVIOUS");
                break;
            default:
                return null;
        }
         return PendingIntent.getService(this,actionNumber,intent,PendingIntent.FLAG_IMMUTABLE);

    }



    @Override
    public IBinder onBind(Intent intent) {
         return  binder;
    }

    /**
     * Releases what onCreate and onStartCommand acquired: player, audio focus, call listener,
     * notification and both receivers.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.v("FragmentVideoView", "OnDestroy");

        if(player!=null){
            stopPlayback();
            player.release();
        }

           audioManager.abandonAudioFocus(this);

        if(phoneListener!=null){
            telephony.listen(phoneListener,PhoneStateListener.LISTEN_NONE);
        }
        NotificationManager notificationManager= (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
        if(notificationManager!=null)
        notificationManager.cancel(101);
        unregisterReceiver(noisyReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(playNewAudioReceiver);
    }

    /**
     * Builds a fresh player for mediaUrl and starts asynchronous preparation; playback begins only
     * in onPrepared. Any exception shows an error toast and broadcasts audio_stop_event. Callers
     * release any previous player first, since the field is overwritten.
     */
    public final void initPlayer(){
        try {
            player =new MediaPlayer();
            player.setOnCompletionListener(this);
            player.setOnErrorListener(this);
            player.setOnPreparedListener(this);
            player.setOnBufferingUpdateListener(this);
            player.setOnSeekCompleteListener(this);
            player.setOnInfoListener(this);
            player.reset();
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            try {
                player.setDataSource(mediaUrl);
            }
            catch (IOException e){
                e.printStackTrace();
                // stopSelf only schedules the stop, so prepareAsync below still runs.
                stopSelf();
            }
               player.prepareAsync();
        
        }catch (Exception e){
            Toast.makeText(MediaPlayerService.this, getResources().getString(R.string.error_invalid_audio), Toast.LENGTH_SHORT).show();
            Intent intent=new Intent("audio_stop_event");
            intent.putExtra("audio_stop_event", true);
            LocalBroadcastManager.getInstance(MediaPlayerService.this).sendBroadcast(intent);
        }
    }

    /**
     * Saves the position only while actually playing, so a second pause keeps the earlier
     * position; the notification flips to the play button either way.
     */
    public void pausePlayback(){
        if(player!=null){
            try {
                if(player.isPlaying()) {
                    player.pause();
                    seekPosition = player.getCurrentPosition();
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        showNotification(PlaybackState.PAUSED);
    }

    /**
     * Called from onPrepared, once player has been set.
     */
    public void startPlayback(){
        try {
            if (!player.isPlaying()) {
                player.start();
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        showNotification(PlaybackState.PLAYING);
    }


    public void resumePlayback(){
        if(player!=null){
            try {
                if (!player.isPlaying()) {
                    // Seeks back to the saved position; after a client's seekTo, that is the
                    // requested spot.
                    player.seekTo(seekPosition);
                    player.start();
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        } else {
            // A permanent focus loss released the player; a fresh one starts once prepared.
            initPlayer();
        }
        showNotification(PlaybackState.PLAYING);
    }

    /**
     * Records the target even without a player, so the next resumePlayback starts there.
     */
    public void seekTo(int playbackSeek) {
            seekPosition=playbackSeek;
        if(player!=null){
            player.seekTo(playbackSeek);
        }

    }

    /**
     * Returns 0 when there is no player or the query throws.
     */
    public int getCurrentPosition() {
        if(player!=null){
            try {
             return player.getCurrentPosition();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return 0;
    }
    public int getDuration() {
        if(player!=null){
            try {
                return player.getDuration();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return 0;
    }

    public boolean isPlaying() {
        if(player!=null){
            try {
                return player.isPlaying();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return false;
    }


    /**
     * percent is the buffered share of the stream, 0 to 100, forwarded as bufferUpdate in
     * audio_buffer_event.
     */
    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        if(player!=null){
            duration=player.getDuration();
        }
        Intent intent=new Intent("audio_buffer_event");
        intent.putExtra("audio_buffer_event", true);
        intent.putExtra("bufferUpdate", percent);
        LocalBroadcastManager.getInstance(MediaPlayerService.this).sendBroadcast(intent);
    }

    /**
     * Ends the whole service after the track finishes: the UI is told through audio_stop_event,
     * then onDestroy releases the player.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        //Invoked when playback of a media source has completed.
        stopPlayback();
        Intent intent=new Intent("audio_stop_event");
        intent.putExtra("audio_stop_event", true);
        LocalBroadcastManager.getInstance(MediaPlayerService.this).sendBroadcast(intent);
        stopSelf();
    }

    /**
     * Only logs; returning false makes MediaPlayer call onCompletion next, which stops the
     * service.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        //Invoked when there has been an error during an asynchronous operation
        switch (what) {
            case MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK:
                Log.d("MediaPlayer Error", "MEDIA ERROR NOT VALID FOR PROGRESSIVE PLAYBACK " + extra);
                break;
            case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                Log.d("MediaPlayer Error", "MEDIA ERROR SERVER DIED " + extra);
                break;
            case MediaPlayer.MEDIA_ERROR_UNKNOWN:
                Log.d("MediaPlayer Error", "MEDIA ERROR UNKNOWN " + extra);
                break;
        }
        return false;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        return false;
    }

    /**
     * Starts playback first, then sends the length in milliseconds as totalDuration in
     * service_connected_event.
     */
    @Override
    public void onPrepared(MediaPlayer mp) {

        //Invoked when the media source is ready for playback.
        startPlayback();
        if(player!=null){
            duration=player.getDuration();
        }
        Intent intent=new Intent("service_connected_event");
        intent.putExtra("totalDuration", duration);
        LocalBroadcastManager.getInstance(MediaPlayerService.this).sendBroadcast(intent);
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {

    }


    /**
     * After stop, the player must be prepared again before it can start; callers here release it
     * right after or end the service.
     */
    public final void stopPlayback() {
        if(player==null)return;
        if (player.isPlaying()) {
            player.stop();
        }
        showNotification(PlaybackState.PAUSED);
    }

    /*
     * Handle audio focus changes
     */

    @Override
    public void onAudioFocusChange(int i) {
        //Invoked when the audio focus of the system is updated.
        // After a permanent loss there is no player for a later loss to pause or duck.
        if (player == null && i != AudioManager.AUDIOFOCUS_GAIN) return;
        // Example of a phone call: LOSS_TRANSIENT pauses and saves the position, and the later
        // GAIN starts again from there at full volume. LOSS instead releases the player, so GAIN
        // rebuilds it from mediaUrl and waits for onPrepared.
        switch (i) {
            case AudioManager.AUDIOFOCUS_GAIN:
                // Resume playback
                if (player == null) initPlayer();
                else if (!player.isPlaying())player.start();
                // Restores full volume after ducking to 0.1.
                player.setVolume(1.0f, 1.0f);
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                // Lost focus for an unbounded amount of time: stop playback
                if (player.isPlaying()) player.stop();
                player.release();
                // Cleared so later calls see no player and go through initPlayer.
                player = null;
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                // Lost focus for a short time, but we have to stop
                // playback. We don't release the media player because playback
                // is likely to resume
                if (player.isPlaying()) {
                    player.pause();
                    // Saved so a resume from the notification seeks back here.
                    seekPosition = player.getCurrentPosition();
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                // Lost focus for a short time, but it's ok to keep playing
                // at an attenuated level
                if (player.isPlaying()) player.setVolume(0.1f, 0.1f);
                break;
        }
    }

    /**
     * Fires on ACTION_AUDIO_BECOMING_NOISY, such as a headphone unplug, so audio does not carry on
     * through the speaker.
     */
    public BroadcastReceiver noisyReceiver =new BroadcastReceiver() {
        @Override public void onReceive(Context c, Intent i) {
            pausePlayback();
        }
    };



    /**
     * Sends true for paused and false for playing, under a key equal to the action name.
     */
    public final void broadcastPauseEvent(boolean status){
        Intent intent =new Intent("audio_pause_event");
        intent.putExtra("audio_pause_event",status);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Switches to a new track without restarting the service: it stops and releases the old
     * player, builds a new one for the new URL and reposts the notification as playing.
     */
    public BroadcastReceiver playNewAudioReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            //Get the new media from the broadcast extras
            mediaUrl = intent.getExtras().getString("media");
            albumName = intent.getExtras().getString("albumName");
            if (mediaUrl == null || mediaUrl.isEmpty()) stopSelf();

            //A PLAY_NEW_AUDIO action received
            //release mediaPlayer to play the new Audio
            stopPlayback();
            // The old player is released before initPlayer builds a new one for the new URL.
            if(player!=null)
                player.release();
            initPlayer();
            showNotification(PlaybackState.PLAYING);
        }
    };
}
