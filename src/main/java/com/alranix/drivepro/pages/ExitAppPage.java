/*
 * Finishes itself at once in onCreate, so starting it only closes this activity.
 */
package com.alranix.drivepro.pages;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class ExitAppPage extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        finish();
    }
}
