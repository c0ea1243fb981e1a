/*
 * Activity that only shows the activity_data_teacher layout and has no behaviour of its own.
 */
package com.example.samartjarates.gradestudent;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class DataTeacher extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_teacher);
    }
}
