/*
 * Student home screen: it reads the st_id extra it was started with and passes it on to the grade
 * and reset-password screens, while the teacher-data screen opens without it.
 */
package com.example.samartjarates.gradestudent;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

public class Home extends AppCompatActivity {

    String st_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        getSupportActionBar().hide();
        // If the intent carries no extras at all, getExtras() returns null and this line throws.
        st_id = getIntent().getExtras().getString("st_id");
    }

    public void btn_grade(View v) {
        Intent in = new Intent(this, Grade.class);
        in.putExtra("st_id",st_id);
        startActivity(in);
    }

    public void btn_reset_password(View v) {
        Intent in = new Intent(this, ResetPassword.class);
        in.putExtra("st_id",st_id);
        startActivity(in);
    }

    public void btn_data_teacher(View v) {
        startActivity(new Intent(this, DataTeacher.class));
    }
}
