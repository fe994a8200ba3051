/*
 * Bridges an Android service binding to a single listener: when the system reports the connection,
 * the IBinder is cast to AudioBookService.PlayerBinder and handed to whatever ConnectionListener
 * was set beforehand.
 */
package com.alranix.drivepro.pages.audioBook.service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public class AudioBookConnection implements ServiceConnection {
    private ConnectionListener listener;

    public interface ConnectionListener {
        void onServiceBound(AudioBookService.PlayerBinder binder);
    }

    public void setListener(ConnectionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // A listener set only after the connection arrives never receives this binder.
        if (listener != null) {
            listener.onServiceBound((AudioBookService.PlayerBinder) service);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Do nothing
    }
}
