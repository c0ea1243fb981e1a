// Stand-in for the school's grade service (grade_student/Service/*.php), which is not part of this
// project and can't be had. It answers login.php, term.php, grade.php and resetPassword.php from its
// own data file, on 127.0.0.1. Run: java stubs/GradeService.java PORT DATAFILE
//
// The data file is plain UTF-8 text, one record a line, its fields split by '|':
//   student|st_id|username|password
//   subject|s_id|name|teacher
//   grade|g_id|st_id|s_id|g_gpa|g_term
// A changed password is kept in memory until the service stops.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.StringJoiner;

public class GradeService {
    static final String PATH = "/grade_student/Service/";
    static final List<String[]> students = new ArrayList<>();
    static final Map<String, String[]> subjects = new HashMap<>();
    static final List<String[]> grades = new ArrayList<>();

    public static void main(String[] args) throws IOException {
        for (String line : Files.readAllLines(Paths.get(args[1]), StandardCharsets.UTF_8)) {
            String[] f = line.split("\\|");
            if (f[0].equals("student")) students.add(f);
            else if (f[0].equals("subject")) subjects.put(f[1], f);
            else if (f[0].equals("grade")) grades.add(f);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext(PATH, GradeService::handle);
        server.start();
    }

    static void handle(HttpExchange ex) throws IOException {
        Map<String, String> q = params(ex.getRequestURI().getRawQuery());
        if (ex.getRequestMethod().equals("POST")) {
            q.putAll(params(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        }
        String body;
        switch (ex.getRequestURI().getPath().substring(PATH.length())) {
            case "login.php": body = login(q); break;
            case "term.php": body = term(q.get("st_id")); break;
            case "grade.php": body = grade(q.get("st_id"), q.get("g_term")); break;
            case "resetPassword.php": body = resetPassword(q); break;
            default: ex.sendResponseHeaders(404, -1); ex.close(); return;
        }
        byte[] out = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    static String login(Map<String, String> q) {
        int num = 0;
        String stId = null;
        for (String[] s : students) {
            if (s[2].equals(q.get("st_username")) && s[3].equals(q.get("st_password"))) {
                num++;
                stId = s[1];
            }
        }
        return "[{" + pair("num", "" + num) + (stId == null ? "" : "," + pair("st_id", stId)) + "}]";
    }

    static String term(String stId) {
        Set<String> terms = new LinkedHashSet<>();
        for (String[] g : grades) if (g[2].equals(stId)) terms.add(g[5]);
        StringJoiner rows = new StringJoiner(",", "[", "]");
        for (String t : terms) rows.add("{" + pair("st_id", stId) + "," + pair("g_term", t) + "}");
        return rows.toString();
    }

    static String grade(String stId, String term) {
        List<String[]> found = new ArrayList<>();
        double sum = 0;
        for (String[] g : grades) {
            if (g[2].equals(stId) && g[5].equals(term)) {
                found.add(g);
                sum += Double.parseDouble(g[4]);
            }
        }
        String gpa = String.format(Locale.ROOT, "%.2f", sum / found.size());
        StringJoiner rows = new StringJoiner(",", "[", "]");
        for (String[] g : found) {
            String[] s = subjects.get(g[3]);
            rows.add("{" + String.join(",", pair("g_id", g[1]), pair("s_id", g[3]), pair("s_name", s[2]),
                    pair("g_gpa", g[4]), pair("s_teacher", s[3]), pair("g_term", g[5]), pair("GPA", gpa)) + "}");
        }
        return rows.toString();
    }

    static String resetPassword(Map<String, String> q) {
        for (String[] s : students) {
            if (s[1].equals(q.get("st_id")) && s[3].equals(q.get("old_pass"))) {
                s[3] = q.get("new_pass");
                return "{" + pair("num", "1") + "," + pair("show_data", "เปลี่ยนรหัสผ่านเรียบร้อยแล้ว") + "}";
            }
        }
        return "{" + pair("num", "0") + "," + pair("show_data", "รหัสผ่านเดิมไม่ถูกต้อง") + "}";
    }

    static Map<String, String> params(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String kv : raw.split("&")) {
            String[] p = kv.split("=", 2);
            map.put(URLDecoder.decode(p[0], StandardCharsets.UTF_8),
                    p.length > 1 ? URLDecoder.decode(p[1], StandardCharsets.UTF_8) : "");
        }
        return map;
    }

    static String pair(String key, String value) {
        return "\"" + key + "\":\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
