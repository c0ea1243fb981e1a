/*
 * Login screen. btn_login copies the typed username and password, then starts Asy. Asy shows a
 * progress dialog, calls login.php with both values as encoded query parameters on a background
 * thread, and handles the JSON answer on the UI thread. The first array element's num decides the
 * outcome: 1 opens Home with the returned st_id, and 0 shows a wrong-credentials alert. A JSON
 * error shows the same alert, while a network or HTTP failure shows an error toast.
 */
package com.example.samartjarates.gradestudent;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {

    EditText st_username;
    EditText st_password;

    String username;
    String password;
    String ip;

    IPAddress ipAddress;
    ProgressDialog pDialog ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        getSupportActionBar().hide();

        st_username = findViewById(R.id.st_username);
        st_password = findViewById(R.id.st_password);
        ipAddress = new IPAddress();
        ip = ipAddress.IPAddress();
    }
    @Override
    public void onBackPressed(){
        super.onBackPressed();
        Intent intent = new Intent(this,MainActivity.class);
        startActivity(intent);
        Toast.makeText(this, "กรุณาเข้าสู่ระบบก่อน", Toast.LENGTH_SHORT).show();
    }

    /**
     * username and password must be read before new Asy() is created, because Asy's url
     * initializer reads them at construction time.
     */
    public void btn_login(View v) {
        username = st_username.getText().toString();
        password = st_password.getText().toString();
        new Asy().execute();
    }


    /**
     * Each login attempt needs a new Asy, since an AsyncTask instance can execute only once.
     * HttpUrl.parse returns null unless ip forms a valid http or https URL, so the url initializer
     * depends on a well-formed ip.
     */
    public class Asy extends AsyncTask<String, Void, Void> {
        // Query parameters are encoded so user input cannot alter the request
        String url = HttpUrl.parse(ip + "grade_student/Service/login.php").newBuilder()
                .addQueryParameter("st_username", username)
                .addQueryParameter("st_password", password)
                .build().toString();
        String rs;
        JSONArray jsonArray;
        JSONObject jsonObject;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(MainActivity.this);
            pDialog.setMessage("กรุณารอซักครู่ ....");
            pDialog.show();
        }

        @Override
        protected Void doInBackground(String... params) {
            OkHttpClient okHttpClient = new OkHttpClient();
            Request.Builder builder = new Request.Builder();
            Request request = builder.url(url).build();
            try {
                Response response = okHttpClient.newCall(request).execute();
                if (response.isSuccessful()) {
                    // A non-2xx status sets rs to null; an IOException skips the assignment and
                    // leaves the default null. Both reach the toast branch.
                    rs = response.body().string();
                } else {
                    rs = null;
                    response.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if(rs != null){

                try {
                    jsonArray = new JSONArray(rs);


                    jsonObject = jsonArray.getJSONObject(0);
                    // num arrives as a string and is parsed to int. Only 0 and 1 are handled; any
                    // other value just dismisses the dialog with no message.
                    int num = Integer.valueOf(jsonObject.getString("num"));
                    String st_id = jsonObject.getString("st_id");
                    // st_id comes from the server response, not from the typed username, and that
                    // value is what Home receives.
                    if(num == 1){
                        Intent in = new Intent(MainActivity.this, Home.class);
                        in.putExtra("st_id",st_id);
                        startActivity(in);
                    }else if(num == 0){
                        pDialog.dismiss();
                        new AlertDialog.Builder(MainActivity.this)
                                .setTitle("แจ้งเตือน")
                                .setMessage("รหัสนักเรียน หรือ รหัสผ่าน ไม่ถูกต้อง กรุณาติดต่อเจ้าหน้าที่เพื่อดำเนินการเข้าสู่ระบบอีกครั้ง")
                                .setCancelable(false)
                                .setNegativeButton("รับทราบ", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                    }
                                })
                                .show();
                    }
                    pDialog.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                    pDialog.dismiss();

                    new AlertDialog.Builder(MainActivity.this)
                            .setTitle("แจ้งเตือน")
                            .setMessage("รหัสนักเรียน หรือ รหัสผ่าน ไม่ถูกต้อง กรุณาติดต่อเจ้าหน้าที่เพื่อดำเนินการเข้าสู่ระบบอีกครั้ง")
                            .setCancelable(false)
                            .setNegativeButton("รับทราบ", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            })
                            .show();
                }
            } else {
                // rs is null only for a non-2xx status or an IOException, so this toast covers
                // server and network failures rather than bad credentials.
                pDialog.dismiss();
                Toast.makeText(MainActivity.this, "ไม่สามารถโหลดข้อมูลจากเซิร์ฟเวอร์ได้ กรุณาลองใหม่อีกครั้ง", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
