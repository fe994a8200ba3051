/*
 * Adapts Android's ServiceConnection to one optional listener. On bind, the IBinder is cast to
 * AudioPlayerService.PlayerBinder and passed on, so the service must return that binder type or
 * the cast throws.
 */
package com.alranix.drivepro.pages.docPreview.audioPlayer.service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public class AudioServiceConnection implements ServiceConnection {
    private ServiceConnectionListener listener;

    public interface ServiceConnectionListener {
        void onBinderConnected(AudioPlayerService.PlayerBinder binder);
    }

    /**
     * Set this before binding completes; a binder that arrives while no listener is set is
     * dropped.
     */
    public void setListener(ServiceConnectionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        if (null != this.listener) {
            listener.onBinderConnected((AudioPlayerService.PlayerBinder) service);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {

    }
}
