package com.example.samartjarates.gradestudent;

public class IPAddress {
    // Base URL of the grade service
    public String IPAddress() {
        return System.getProperty("grade.ip", "http://192.168.12.1/");
    }
}
