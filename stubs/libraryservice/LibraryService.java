// Stand-in for the school's library service, which can't be had here: a small HTTP server that
// keeps teachers, classes, students, books and borrowings in memory, seeded from seed.json, and
// answers the app as {"status":"0"|"1","msg":...,"data":...}. Borrowing and returning change its
// state. The app reaches it through the JVM's http.proxyHost/http.proxyPort.
package libraryservice;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;

import static java.nio.charset.StandardCharsets.UTF_8;

public class LibraryService {
    static class Teacher { String account, password, name; }
    static class Clazz { int bjid; String bjmc; }
    static class Student { int studentId, bjid; String studentName; }
    static class Book { String code, bookName; }
    static class Borrow { int id, studentId, borrowState; String bookCode; long borrowTime, backTime; }
    static class Seed { List<Teacher> teachers; List<Clazz> classes; List<Student> students; List<Book> books; List<Borrow> borrowings; }

    private final Gson gson = new Gson();
    private final Seed db;
    private final Map<String, Teacher> tokens = new HashMap<>();
    private final HttpServer server;

    public LibraryService(int port, String seedFile) throws IOException {
        db = gson.fromJson(Files.readString(Path.of(seedFile)), Seed.class);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        LibraryService service = new LibraryService(args.length > 0 ? Integer.parseInt(args[0]) : 8087, "stubs/libraryservice/seed.json");
        System.out.println("library service on 127.0.0.1:" + service.getPort());
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> p = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), UTF_8);
        for (String pair : (exchange.getRequestURI().getRawQuery() + "&" + body).split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) p.put(kv[0], URLDecoder.decode(kv[1], UTF_8));
        }
        byte[] answer = gson.toJson(answer(exchange.getRequestURI().getPath(), p, exchange.getRequestHeaders().getFirst("token")))
                .getBytes(UTF_8);
        exchange.sendResponseHeaders(200, answer.length);
        exchange.getResponseBody().write(answer);
        exchange.close();
    }

    private Map<String, Object> answer(String path, Map<String, String> p, String headerToken) {
        if (path.endsWith("/login")) {
            for (Teacher t : db.teachers) {
                if (t.account.equals(p.get("account")) && t.password.equals(p.get("password"))) {
                    String token = UUID.randomUUID().toString();
                    tokens.put(token, t);
                    return reply("0", "登录成功", Map.of("token", token, "teacher", Map.of("account", t.account, "name", t.name)));
                }
            }
            return reply("1", "账号或密码错误", null);
        }
        if (path.endsWith("/lib/borrowInfo")) {
            List<Object> students = new ArrayList<>();
            for (Student s : db.students) {
                if (String.valueOf(s.bjid).equals(p.get("clazzId"))) {
                    List<?> books = db.borrowings.stream().filter(b -> b.studentId == s.studentId && b.borrowState == 1)
                            .map(b -> Map.of("bookName", book(b.bookCode).bookName, "borrowTime", b.borrowTime)).toList();
                    students.add(Map.of("studentId", s.studentId, "studentName", s.studentName, "borrowList", books));
                }
            }
            return reply("0", "", Map.of("data", students));
        }
        if (path.endsWith("/lib/borrowBook") || path.endsWith("/lib/backBook") && !p.containsKey("borrowId")) {
            Book book = book(p.get("bookCode"));
            if (book == null) return reply("1", "没有这本书", null);
            Borrow lent = db.borrowings.stream().filter(b -> b.bookCode.equals(book.code) && b.borrowState == 1).findFirst().orElse(null);
            if (path.endsWith("/lib/backBook")) return back(lent);
            if (lent != null) return reply("1", "《" + book.bookName + "》已借出", null);
            Borrow b = new Borrow();
            b.id = db.borrowings.size() + 1;
            b.studentId = Integer.parseInt(p.get("studentId"));
            b.bookCode = book.code;
            b.borrowState = 1;
            b.borrowTime = System.currentTimeMillis();
            db.borrowings.add(b);
            return reply("0", "借阅成功：《" + book.bookName + "》", null);
        }
        if (path.endsWith("/lib/backBook")) {
            return back(db.borrowings.stream().filter(b -> String.valueOf(b.id).equals(p.get("borrowId")) && b.borrowState == 1).findFirst().orElse(null));
        }
        if (!tokens.containsKey(path.endsWith("/lib/borrowRecord") ? headerToken : p.get("token"))) return reply("1", "请重新登录", null);
        if (path.endsWith("/classList")) {
            return reply("0", "", Map.of("classList", db.classes));
        }
        if (path.endsWith("/lib/borrowRecord")) {
            String key = p.getOrDefault("key", "");
            List<Object> list = new ArrayList<>();
            for (int i = db.borrowings.size() - 1; i >= 0; i--) {
                Borrow b = db.borrowings.get(i);
                Student s = db.students.stream().filter(x -> x.studentId == b.studentId).findFirst().get();
                String bookName = book(b.bookCode).bookName;
                if (s.studentName.contains(key) || bookName.contains(key)) {
                    list.add(Map.of("id", b.id, "studentName", s.studentName, "bookName", bookName,
                            "borrowState", b.borrowState, "borrowTime", b.borrowTime, "backTime", b.backTime));
                }
            }
            int pageSize = Integer.parseInt(p.get("pageSize"));
            int from = Math.min((Integer.parseInt(p.get("pageNo")) - 1) * pageSize, list.size());
            return reply("0", "", Map.of("data", Map.of("list", list.subList(from, Math.min(from + pageSize, list.size())))));
        }
        return reply("1", "没有这个接口：" + path, null);
    }

    private Map<String, Object> back(Borrow b) {
        if (b == null) return reply("1", "这本书没有借出", null);
        b.borrowState = 0;
        b.backTime = System.currentTimeMillis();
        return reply("0", "还书成功：《" + book(b.bookCode).bookName + "》", null);
    }

    private Book book(String code) {
        return db.books.stream().filter(b -> b.code.equals(code)).findFirst().orElse(null);
    }

    private static Map<String, Object> reply(String status, String msg, Object data) {
        Map<String, Object> reply = new HashMap<>();
        reply.put("status", status);
        reply.put("msg", msg);
        reply.put("data", data);
        return reply;
    }
}
