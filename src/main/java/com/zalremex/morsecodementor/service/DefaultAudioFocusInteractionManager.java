/*
 * Requests and releases audio focus through the system AudioManager and relays focus losses to
 * registered AudioInteractionListeners. One PlayStateAudioFocusListener instance is registered
 * with every request and passed again on release, and it maps each focus-change code to one
 * listener callback. Listeners are kept in a copy-on-write list, and notifySessionListeners
 * applies a NotificationFunction to each one.
 */
package com.zalremex.morsecodementor.service;

import android.content.Context;
import android.media.AudioManager;

import androidx.media.AudioAttributesCompat;
import androidx.media.AudioFocusRequestCompat;
import androidx.media.AudioManagerCompat;

import com.zalremex.morsecodementor.MorseApplication;
import com.zalremex.smokyinklibrary.app.LogUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DefaultAudioFocusInteractionManager implements AudioFocusInteractionManager {

    /**
     * The same instance is used to request and to abandon focus, because AudioManager matches the
     * abandon call against the listener given in the request.
     */
    private final PlayStateAudioFocusListener playStateAudioFocusListener = new PlayStateAudioFocusListener();
    /**
     * A copy-on-write list lets listeners be added or removed while a notification loop runs; the
     * loop iterates over a snapshot without ConcurrentModificationException.
     */
    private final List<AudioInteractionListener> audioInteractionListeners = new CopyOnWriteArrayList<>();
    private final MorseApplication app;

    public DefaultAudioFocusInteractionManager(MorseApplication app) {
        this.app = app;
    }

    @Override
    public boolean requestAudioFocus() {
        return requestPermanentAudioFocus();
    }

    private boolean requestPermanentAudioFocus() {
        LogUtils.debug("AudioFocusInteractionManager, requesting audio focus");
        // Tagged as music with unknown usage, and requesting AUDIOFOCUS_GAIN asks for focus of
        // indefinite length.
        final AudioAttributesCompat playbackAttributes = new AudioAttributesCompat.Builder()
                .setContentType(AudioAttributesCompat.CONTENT_TYPE_MUSIC)
                .setUsage(AudioAttributesCompat.USAGE_UNKNOWN)
                .build();
        AudioFocusRequestCompat focusRequest =
                new AudioFocusRequestCompat.Builder(AudioManager.AUDIOFOCUS_GAIN)
                        .setAudioAttributes(playbackAttributes)
                        .setOnAudioFocusChangeListener(playStateAudioFocusListener)
                        .build();
        AudioManager audioManager = audioManager();
        // True only for AUDIOFOCUS_REQUEST_GRANTED; a failed or delayed result returns false.
        return AudioManagerCompat.requestAudioFocus(audioManager, focusRequest) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    @Override
    public void releaseAudioFocus() {
        LogUtils.debug("AudioFocusInteractionManager, releasing audio focus");
        audioManager().abandonAudioFocus(playStateAudioFocusListener);
    }

    private AudioManager audioManager() {
        // Looked up from the application on each call instead of being stored.
        return (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
    }

    @Override
    public void addAudioInteractionListener(AudioInteractionListener listener) {
        audioInteractionListeners.add(listener);
    }

    @Override
    public void removeAudioInteractionListener(AudioInteractionListener listener) {
        audioInteractionListeners.remove(listener);
    }

    /**
     * Calls the given function once per registered listener, in registration order.
     */
    private void notifySessionListeners(NotificationFunction notificationFunction) {
        for (AudioInteractionListener listener : audioInteractionListeners) {
            notificationFunction.execute(listener);
        }
    }

    /**
     * Lets the three focus-loss handlers share one loop, each supplying only the listener method
     * to call.
     */
    private interface NotificationFunction {

        void execute(AudioInteractionListener listener);
    }

    private final class PlayStateAudioFocusListener implements AudioManager.OnAudioFocusChangeListener {

        @Override
        public void onAudioFocusChange(int focusChange) {
            LogUtils.debug("In onAudioFocusChange, focusChange = " + focusChange);
            // AUDIOFOCUS_GAIN is only logged, and unknown codes are ignored. The can-duck case has
            // no break and runs into default, which only breaks, so it triggers just one
            // notification.
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN:
                    LogUtils.debug("AudioFocusInteractionManager, gained focus");
                    break;
                case AudioManager.AUDIOFOCUS_LOSS:
                    handlePermanentFocusLoss();
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    handleTransientFocusLoss();
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    handleTransientCanDuckFocus();
                default:
                    break;
            }
        }

        private void handleTransientCanDuckFocus() {
            LogUtils.debug("AudioFocusInteractionManager, transient focus loss with duck");
            notifySessionListeners(new NotificationFunction() {
                @Override
                public void execute(AudioInteractionListener listener) {
                    listener.transientCanDuckAudioFocusLost();
                }
            });
        }

        private void handleTransientFocusLoss() {
            LogUtils.debug("AudioFocusInteractionManager, transient focus loss");
            notifySessionListeners(new NotificationFunction() {
                @Override
                public void execute(AudioInteractionListener listener) {
                    listener.transientAudioFocusLost();
                }
            });
        }

        private void handlePermanentFocusLoss() {
            LogUtils.debug("AudioFocusInteractionManager, permanent focus loss");
            notifySessionListeners(new NotificationFunction() {
                @Override
                public void execute(AudioInteractionListener listener) {
                    listener.permanentAudioFocusLost();
                }
            });
        }
    }
}
