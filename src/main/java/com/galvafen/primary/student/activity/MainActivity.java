/*
 * Only inflates activity_main in onCreate; it keeps no state and handles no input.
 */
package com.galvafen.primary.student.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.galvafen.primary.student.R;

public class MainActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }
}
