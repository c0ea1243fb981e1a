/*
 * Adapter for Grade's term list: each DataStringGrade becomes one row showing only its term after
 * a fixed label. Item ids come from g_id, but Grade fills only st_id and g_term, so every id is
 * the int default 0. Grade therefore reads the tapped row by position.
 */
package com.example.samartjarates.gradestudent;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class AdapterGrade extends BaseAdapter {
    Context context;
    ArrayList<DataStringGrade> data;
    public AdapterGrade(Context context, ArrayList<DataStringGrade> data) {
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
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        convertView = inflater.inflate(R.layout.layout_grade,null);

        TextView term = convertView.findViewById(R.id.term);
        term.setText("ภาคเรียน "+data.get(position).getG_term());

        return convertView;
    }
}
