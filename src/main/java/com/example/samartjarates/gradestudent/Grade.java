/*
 * Lists the terms for which a student has grades and opens DetailGrade for the one tapped.
 * onCreate takes st_id from the intent and starts Asy. Asy shows a progress dialog and fetches
 * term.php for that student off the UI thread. Back on the UI thread it parses the JSON array into
 * DataStringGrade rows holding st_id and g_term. The same list feeds AdapterGrade and backs the
 * click listener, which passes the tapped row's st_id and g_term to DetailGrade. A network, HTTP
 * or JSON failure dismisses the dialog and shows an error toast.
 */
package com.example.samartjarates.gradestudent;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Grade extends AppCompatActivity {

    String st_id;
    ListView lv_grade;
    String ip;
    ProgressDialog pDialog;
    IPAddress ipAddress;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grade);
        st_id = getIntent().getExtras().getString("st_id");
        getSupportActionBar().hide();
        lv_grade = findViewById(R.id.lv_grade);
        ipAddress = new IPAddress();
        ip = ipAddress.IPAddress();
        new Asy().execute();
    }

    /**
     * Goes back by starting Home again with st_id rather than finishing, so Home receives the same
     * student id.
     */
    public void btn_back(View v) {
        Intent in = new Intent(this, Home.class);
        in.putExtra("st_id",st_id);
        startActivity(in);
    }

    public class Asy extends AsyncTask<String, Void, Void> {
        /**
         * Built when new Asy() runs in onCreate, after ip and st_id are set; calling execute
         * before those assignments would put null into the URL.
         */
        String url = ip + "grade_student/Service/term.php?st_id="+st_id;
        String rs;
        JSONArray jsonArray;
        JSONObject jsonObject;
        ArrayList<DataStringGrade> list;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(Grade.this);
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
                    // rs is left null both on a non-2xx status and when execute throws
                    // IOException, and onPostExecute branches on that.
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
                    // An empty array gives an empty list with no error: the screen shows no rows
                    // and the dialog is still dismissed.
                    for(int i = 0; i < jsonArray.length() ; i++){
                        DataStringGrade dataStringGrade = new DataStringGrade();
                        jsonObject = jsonArray.getJSONObject(i);
                        dataStringGrade.setSt_id(jsonObject.getString("st_id"));
                        dataStringGrade.setG_term(jsonObject.getString("g_term"));
                        list.add(dataStringGrade);
                    }
                    jsonObject = jsonArray.optJSONObject(0);

                    AdapterGrade adapterGrade = new AdapterGrade(getApplicationContext(), list);
                    lv_grade.setAdapter(adapterGrade);
                    
                    lv_grade.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // The listener reads the list from this same Asy run, so positions
                            // line up with the adapter built from that list.
                            String txt_st_id  = list.get(position).getSt_id();
                            String txt_g_term = list.get(position).getG_term();

                            // DetailGrade reads both extras in onCreate and puts them into its
                            // grade request.
                            Intent in = new Intent(Grade.this, DetailGrade.class);
                            in.putExtra("st_id",txt_st_id);
                            in.putExtra("g_term",txt_g_term);
                            startActivity(in);
                        }
                    });

                    pDialog.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                    pDialog.dismiss();
                    Toast.makeText(Grade.this, "ไม่สามารถโหลดข้อมูลจากเซิร์ฟเวอร์ได้ กรุณาลองใหม่อีกครั้ง", Toast.LENGTH_SHORT).show();
                }
            } else {
                pDialog.dismiss();
                Toast.makeText(Grade.this, "ไม่สามารถโหลดข้อมูลจากเซิร์ฟเวอร์ได้ กรุณาลองใหม่อีกครั้ง", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
