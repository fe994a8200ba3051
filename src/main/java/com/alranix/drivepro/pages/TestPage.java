/*
 * Launches test entries: a click on a view whose id matches one of three cases opens the novel,
 * audiobook or comic reader page with a fixed QUQI_ID of 3, 2 or 1. onCreate inflates the layout
 * and registers this activity as click listener for three text views.
 */
package com.alranix.drivepro.pages;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.util.IntentBuilder;

import com.alranix.drivepro.R;
import com.alranix.drivepro.databinding.TestPageLayoutBinding;
import com.alranix.drivepro.pages.audioBook.AudioBookPage;
import com.alranix.drivepro.pages.comic.ComicReaderPage;
import com.alranix.drivepro.utils.bookreader.activities.NovelReaderPage;

public class TestPage extends AppCompatActivity implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.firstText:
                // Cases are matched by id alone (firstText, secondText_2, thirdText_2), so only a
                // clicked view carrying one of these ids starts a page.
                IntentBuilder.create().putLong("QUQI_ID", 3).startActivityTo(this, NovelReaderPage.class);
                break;
            case R.id.secondText_2:
                IntentBuilder.create().putLong("QUQI_ID", 2).startActivityTo(this, AudioBookPage.class);
                break;
            case R.id.thirdText_2:
                IntentBuilder.create().putLong("QUQI_ID", 1).startActivityTo(this, ComicReaderPage.class);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TestPageLayoutBinding binding = TestPageLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.secondText.setOnClickListener(this);
        binding.thirdText.setOnClickListener(this);
        binding.firstText.setOnClickListener(this);
    }
}
