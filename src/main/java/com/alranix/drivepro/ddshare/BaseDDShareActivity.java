package com.alranix.drivepro.ddshare;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.util.AppLogger;

/**
 * Entry that DingTalk starts with the result of a share. The app does nothing with share results,
 * so the result is only logged and the activity ends at once.
 */
public class BaseDDShareActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLogger.logInfo("QLog", "DingTalk share result: " + getIntent());
        finish();
    }
}
