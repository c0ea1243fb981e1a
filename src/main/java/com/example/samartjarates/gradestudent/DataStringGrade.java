/*
 * Holder for one grade record parsed from the service JSON, used for both term rows and subject
 * rows. Every value is a string except g_id. Fields a response does not fill stay null; for
 * example, Grade's term rows carry only st_id and g_term.
 */
package com.example.samartjarates.gradestudent;

public class DataStringGrade {
    String st_id;
    String s_id;
    String s_name;
    String g_gpa;
    String g_term;
    /**
     * The only numeric field; the adapters return it from getItemId, and it stays 0 when never
     * set.
     */
    int g_id;
    String GPA;
    String s_teacher;

    public String getS_teacher() {
        return s_teacher;
    }

    public void setS_teacher(String s_teacher) {
        this.s_teacher = s_teacher;
    }

    public String getGPA() {
        return GPA;
    }

    public void setGPA(String GPA) {
        this.GPA = GPA;
    }

    public String getSt_id() {
        return st_id;
    }

    public void setSt_id(String st_id) {
        this.st_id = st_id;
    }

    public String getG_gpa() {
        return g_gpa;
    }

    public void setG_gpa(String g_gpa) {
        this.g_gpa = g_gpa;
    }

    public int getG_id() {
        return g_id;
    }

    public void setG_id(int g_id) {
        this.g_id = g_id;
    }

    public String getS_id() {
        return s_id;
    }

    public void setS_id(String s_id) {
        this.s_id = s_id;
    }

    public String getS_name() {
        return s_name;
    }

    public void setS_name(String s_name) {
        this.s_name = s_name;
    }

    public String getG_term() {
        return g_term;
    }

    public void setG_term(String g_term) {
        this.g_term = g_term;
    }
}
