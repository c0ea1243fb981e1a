/*
 * Shows one student's subjects and grades for a single term. onCreate reads st_id and g_term from
 * the launching intent, which Grade fills, then runs Asy. Asy shows a progress dialog and fetches
 * grade.php with those values on a background thread. Back on the UI thread it turns the JSON
 * array into DataStringGrade rows for AdapterDetailGrade. The header shows the term and the GPA of
 * the first row, and a network, HTTP status or JSON failure ends with the dialog dismissed and an
 * error toast.
 */
package com.example.samartjarates.gradestudent;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DetailGrade extends AppCompatActivity {

    String st_id;
    String g_term;
    ListView lv_detail_grade;
    String ip;
    ProgressDialog pDialog;
    TextView term;
    TextView sum_gpa;
    IPAddress ipAddress;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_grade);
        getSupportActionBar().hide();
        // With no extras at all, getExtras() returns null and this line throws, so the caller must
        // put both keys.
        st_id = getIntent().getExtras().getString("st_id");
        g_term = getIntent().getExtras().getString("g_term");
        lv_detail_grade = findViewById(R.id.lv_detail_grade);
        term = findViewById(R.id.term);
        sum_gpa = findViewById(R.id.sum_gpa);
        ipAddress = new IPAddress();
        // ip has to be set before new Asy() runs, because Asy's url field is built from it at
        // construction.
        ip = ipAddress.IPAddress();

        new Asy().execute();
    }

    public void btn_back(View v) {
        onBackPressed();
    }


    public class Asy extends AsyncTask<String, Void, Void> {
        /**
         * Field initializers run when new Asy() is evaluated, so the query uses the st_id and
         * g_term read in onCreate.
         */
        String where = "?st_id="+st_id+"&g_term="+g_term;
        String url = ip + "grade_student/Service/grade.php"+where;

        String rs;
        JSONArray jsonArray;
        JSONObject jsonObject;
        ArrayList<DataStringGrade> list;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(DetailGrade.this);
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
                    // rs stays null on a non-2xx status and also on IOException, where it is never
                    // assigned; onPostExecute treats null as failure.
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
                    list = new ArrayList<>();
                    for(int i = 0; i < jsonArray.length() ; i++){
                        DataStringGrade dataStringGrade = new DataStringGrade();
                        jsonObject = jsonArray.getJSONObject(i);
                        dataStringGrade.setG_id(jsonObject.getInt("g_id"));
                        dataStringGrade.setS_id(jsonObject.getString("s_id"));
                        dataStringGrade.setS_name(jsonObject.getString("s_name"));
                        dataStringGrade.setG_gpa(jsonObject.getString("g_gpa"));
                        dataStringGrade.setS_teacher(jsonObject.getString("s_teacher"));
                        dataStringGrade.setG_term(jsonObject.getString("g_term"));
                        dataStringGrade.setGPA(jsonObject.getString("GPA"));
                        list.add(dataStringGrade);

                    }
                    // The summary GPA comes from the first row only. An empty array makes
                    // getJSONObject(0) throw, which reaches the catch below and shows the error
                    // toast instead of an empty list.
                    jsonObject = jsonArray.getJSONObject(0);
                    term.setText("ภาคเรียน "+g_term);
                    sum_gpa.setText(jsonObject.getString("GPA"));


                    AdapterDetailGrade adapterDetailGrade = new AdapterDetailGrade(getApplicationContext(), list);
                    lv_detail_grade.setAdapter(adapterDetailGrade);

                    // The dialog is dismissed only after the adapter is set, so it stays up for
                    // the whole parse.
                    pDialog.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                    pDialog.dismiss();
                    Toast.makeText(DetailGrade.this, "ไม่สามารถโหลดข้อมูลจากเซิร์ฟเวอร์ได้ กรุณาลองใหม่อีกครั้ง", Toast.LENGTH_SHORT).show();
                }
            } else {
                pDialog.dismiss();
                Toast.makeText(DetailGrade.this, "ไม่สามารถโหลดข้อมูลจากเซิร์ฟเวอร์ได้ กรุณาลองใหม่อีกครั้ง", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
