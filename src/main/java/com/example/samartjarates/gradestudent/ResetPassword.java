/*
 * Lets a student change their password. btn_pass validates the three fields in order and, only if
 * all pass, starts AsyPass, which posts the student id, old password and new password as a form to
 * a resetPassword.php URL built from the server address read in onCreate. The background step
 * keeps the response body in rs, and onPostExecute parses it as JSON to either flag the old
 * password or clear every field. st_id, old_p and new_p are shared with the task, so they must be
 * filled before execute is called.
 */
package com.example.samartjarates.gradestudent;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ResetPassword extends AppCompatActivity {
    String ip;
    EditText old_pass,new_pass,re_new_pass;
    String st_id,old_p,new_p,re_new_p;
    IPAddress ipAddress;
    ProgressDialog pDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        old_pass = findViewById(R.id.old_pass);
        new_pass = findViewById(R.id.new_pass);
        re_new_pass = findViewById(R.id.re_new_pass);

        // st_id comes from the launching intent's extras and is sent to the server as the student
        // id.
        st_id = getIntent().getExtras().getString("st_id");
        ipAddress = new IPAddress();
        ip = ipAddress.IPAddress();
    }

    public void btn_back(View v) {
        onBackPressed();
    }

    public void btn_pass(View v) {
        old_p = old_pass.getText().toString();
        new_p = new_pass.getText().toString();
        re_new_p = re_new_pass.getText().toString();
        // The checks stop at the first failure, so each tap marks only one field; with an empty
        // old field and a short new password, only the old field gets an error.
        if (old_pass.length() == 0) {
            old_pass.setError("กรุณากรอกข้อมูล");
        } else if (new_pass.length() == 0) {
            new_pass.setError("กรุณากรอกข้อมูล");
        } else if (re_new_pass.length() == 0) {
            re_new_pass.setError("กรุณากรอกข้อมูล");
        } else if (new_pass.length() < 5) {
            new_pass.setError("รหัสผ่านใหม่ต้องไม่ต่ำกว่า 5 อักขระ");
        } else if (!new_p.equals(re_new_p)) {
            new_pass.setError("รหัสผ่านใหม่ ไม่ตรงกัน");
        } else {
            new AsyPass().execute();
        }
    }

    public class AsyPass extends AsyncTask<String,Void,String> {
        /**
         * The URL is built when btn_pass creates the task, by joining ip directly to the path with
         * no separator added.
         */
        String url = ip+"grade_student/Service/resetPassword.php";
        JSONObject jsonObject;
        String rs;
        @Override
        protected void onPreExecute() {
            pDialog = new ProgressDialog(ResetPassword.this);
            pDialog.setMessage("กรุณารอซักครู่ ....");
            pDialog.show();
            super.onPreExecute();
        }
        @Override
        protected String doInBackground(String... strings) {
            OkHttpClient okHttpClient = new OkHttpClient();
            RequestBody data = new FormBody.Builder()
                    .add("st_id",st_id)
                    .add("old_pass",old_p)
                    .add("new_pass",new_p)
                    .build();
            Request request = new Request.Builder().url(url).post(data).build();
            try {
                Response response = okHttpClient.newCall(request).execute();
                // A non-success status closes the response and leaves rs null, and so does an
                // IOException; both end in the null-result toast in onPostExecute.
                if(response.isSuccessful()){
                    rs = response.body().string();
                    return rs;
                }else {
                    rs = null;
                    response.close();
                }
            } catch (IOException e){
                e.printStackTrace();
            }
            return null;
        }
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // This tests the rs field rather than the parameter s; on success both hold the same
            // body.
            if(rs != null){
                try {
                    jsonObject = new JSONObject(rs);
                    String show_data = jsonObject.getString("show_data");
                    String num = jsonObject.getString("num");
                    // A num of "0" marks the old password as wrong; any other value shows the
                    // server message and clears all three fields.
                    if (num.equals("0")){
                        Toast.makeText(getApplicationContext(),show_data,Toast.LENGTH_LONG).show();
                        old_pass.setError("รหัสผ่านเดิมไม่ถูกต้อง");
                    }else {
                        Toast.makeText(getApplicationContext(),show_data,Toast.LENGTH_LONG).show();
                        old_pass.setText("");
                        new_pass.setText("");
                        re_new_pass.setText("");
                    }
                    pDialog.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                    pDialog.dismiss();
                    Toast.makeText(getApplicationContext(), "ไม่สามารถโหลดข้อมูลจากเซิร์ฟเวอร์ได้ กรุณาลองใหม่อีกครั้ง", Toast.LENGTH_SHORT).show();
                }
            }else {
                pDialog.dismiss();
                Toast.makeText(getApplicationContext(),"RS IS NULL",Toast.LENGTH_SHORT).show();
            }
        }
    }
}
