/*
 * Binds the list of DataStringGrade rows that DetailGrade builds to a ListView, one row per
 * subject in a term. Each row shows the subject id, then the subject name with the teacher
 * appended on a second line, then the grade. The adapter only reads the list it was given, so
 * count, items and ids all come from that list by position.
 */
package com.example.samartjarates.gradestudent;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class AdapterDetailGrade extends BaseAdapter {
    Context context;
    ArrayList<DataStringGrade> data;
    public AdapterDetailGrade(Context context, ArrayList<DataStringGrade> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return data.get(position).getG_id();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row layout is inflated on every call and convertView is not reused, so each
        // returned view is new.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        convertView = inflater.inflate(R.layout.layout_detail_grade,null);

        TextView s_id      = convertView.findViewById(R.id.s_id);
        TextView s_name    = convertView.findViewById(R.id.s_name);
        TextView g_gpa     = convertView.findViewById(R.id.g_gpa);
        TextView sum_gpa   = convertView.findViewById(R.id.sum_gpa);


        s_id.setText(data.get(position).getS_id());
        s_name.setText(data.get(position).getS_name()+"\n"+"(ผู้สอน "+data.get(position).getS_teacher()+")");
        g_gpa.setText(data.get(position).getG_gpa());


        return convertView;
    }
}
