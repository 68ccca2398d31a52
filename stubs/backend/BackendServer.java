/*
 * Serves the app's backend calls from memory over the JDK's HttpServer. handle reads the query,
 * form and multipart fields and serves downloads, the APK and images itself. It passes every other
 * path to answer, which dispatches the open calls first and then the ones that need a ukey.
 * Accounts, uploads, records and SMS codes sit in maps guarded by the server's own lock, which
 * both handle and the Control hooks take. An upload gives a file_key, convert/start converts at
 * once and stores a record, and each convert/result poll moves that record from status 0 to 1 and
 * then to 2 or 3. Tests reach the running instance only through the platform MBean server, so
 * start must run before any static accessor.
 */
package backend;

/*
 * Stands in for the app's backend, which can't be had here: accounts, converted-file records,
 * uploads and conversion jobs, member packages and pay orders, help, feedback and the latest app
 * version; and for the two outside endpoints the sign-in calls (WeChat OAuth, the QQ profile).
 * Everything is kept in memory. The starting data (SMS daily limit, page size, packages and
 * their notice lines, help, latest version, WeChat pay ids) is data.json beside this file. Every
 * account starts with no conversions: only a test's own call (setAllowance) gives it some.
 *
 * PDFBox does the PDF work, each upload of a batch kept as a file of its own:
 *   pdfmerge        the batch's PDFs merged in upload order into one
 *   pdf2txt         the text, as UTF-8
 *   pdf2img         every page rendered, one under another, into one JPEG
 *   img2pdf         the image as one page
 *   pdfcompression  the PDF saved again with PDFBox's compression
 *   pdfdecrypt      the PDF with its security removed
 * An input that PDFBox can't read ends the job with status 3. The other types (Word, Excel, PPT,
 * CAD, txt2pdf, split, extract, encryption: the app sends no pages or password for these) convert
 * nothing: their output is the uploaded bytes under the target extension.
 *
 * Requests: form fields (POST, urlencoded or multipart) or query parameters. Answers are JSON
 * {"status":..,"msg":"..","data":..}: status 0 refused (msg says why), 1 done, unless said below.
 * "(ukey)" marks a call that needs the ukey a sign-in answered, else status 0 "请先登录".
 *
 *   POST sms/send       phone -> data {status: 1 sent | 3 the day's limit reached, mid};
 *                       logs the code it would send
 *   POST sms/login      mid, code -> data account; the phone's account is made on first sign-in
 *   POST login/qq       openid, nickname, headimgurl -> data account, by QQ openid
 *   POST login/wechat   openid, nickname, unionid, headimgurl -> data account, by WeChat openid
 *   POST user/info      (ukey) -> data account {id, ukey, username, photo, validitys, grade};
 *                       validitys = conversions left
 *   POST file/list      (ukey) page (from 1) -> data [record {id, name, output_ext, output_file,
 *                       status}], newest first; an empty page past the end
 *   POST file/rename    (ukey) id, name
 *   POST file/delete    (ukey) id: one record id or several joined by commas
 *   POST file/upload    (ukey) multipart "file" parts, several = one batch (merge); counts one
 *                       conversion -> status 2 + file_key (also as data {status, file_key}) |
 *                       1 "转换次数不足" when the allowance is used up | 3 "上传失败" without a file
 *   POST convert/start  (ukey) file_key, type (pdf2word .. pdfencryption) -> a record, job status 0
 *   POST convert/result (ukey) file_key -> data {status, file_key}: each poll moves the job on,
 *                       1 converting, then 2 done or 3 failed
 *   GET  file/download  id -> a finished record's output bytes
 *   POST vip/packages   -> data [package {pid, pack_name, price}], notice [lines]
 *   POST pay/alipay     (ukey) pid -> data {sign: the Alipay order string (unsigned)}
 *   POST pay/wechat     (ukey) pid -> data {appid, partnerid, prepayid, package, noncestr,
 *                       timestamp, sign}
 *   POST help           -> content {problem [{title, data}], course [image urls]}
 *   POST feedback       (ukey) content
 *   POST app/version    versioncode -> data {versioncode, description, link} of the latest version
 *   GET  app/latest.apk -> a small placeholder APK (a zip with one text entry)
 *   GET  img/<name>.png -> a plain grey placeholder image (help images, avatars)
 *   GET  sns/oauth2/access_token  code -> WeChat style {access_token, expires_in, refresh_token,
 *                       openid, scope, unionid}; the code stands for the WeChat user (same code,
 *                       same openid); errors {errcode, errmsg}
 *   GET  sns/userinfo   access_token, openid -> {openid, nickname, unionid, headimgurl}
 *   GET  qq/user_info   access_token, openid -> {ret: 0 (1 refused), msg, nickname, figureurl_qq_1,
 *                       figureurl_qq_2}
 *
 * Tests start it on the port of the app's server_url (once per JVM; later calls, from any
 * Robolectric sandbox, find it running) and reach it through the static accessors at the bottom,
 * which work from any class loader. It is built with the tests, so PDFBox stays out of the app.
 * Alone (it needs Gson and PDFBox), from the project root, as the README says:
 *   java -cp $CP:/tmp/backend backend.BackendServer [port]      (port 8765 if none)
 */

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.multipdf.PDFMergerUtility;
import org.apache.pdfbox.pdfwriter.compress.CompressParameters;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.apache.pdfbox.text.PDFTextStripper;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.lang.management.ManagementFactory;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;
import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.management.StandardMBean;

public class BackendServer {

    /** What tests may read and set; registered with the platform MBean server. */
    public interface Control {
        String smsCode(String phone);

        void allowance(int allowance);

        void versionCode(int versionCode);

        String feedback();
    }

    static final Map<String, String> OUTPUT_EXT = new HashMap<>();

    static {
        OUTPUT_EXT.put("pdf2word", ".docx");
        OUTPUT_EXT.put("pdf2img", ".jpg");
        OUTPUT_EXT.put("pdf2excel", ".xlsx");
        OUTPUT_EXT.put("pdf2ppt", ".pptx");
        OUTPUT_EXT.put("pdf2txt", ".txt");
        for (String type : new String[]{"word2pdf", "img2pdf", "excel2pdf", "ppt2pdf", "txt2pdf",
                "pdfextract", "pdfsplit", "pdfmerge", "pdfcompression", "pdfdecrypt", "pdfencryption"}) {
            OUTPUT_EXT.put(type, ".pdf");
        }
    }

    static class User {
        String id;
        String ukey;
        String username;
        String photo;
        int used;
    }

    static class Upload {
        String owner;
        String name;
        byte[] bytes;
    }

    static class Record {
        String id;
        String owner;
        String name;
        String outputExt;
        String fileKey;
        int status;
        byte[] output;
    }

    final JsonObject data;
    int allowance;                                          // conversions each account may make: 0 until setAllowance
    final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    final Random random = new Random();
    final Map<String, User> accounts = new HashMap<>();     // "phone:..", "qq:..", "wx:.." -> user
    final Map<String, User> users = new HashMap<>();        // ukey -> user
    final Map<String, String[]> smsSent = new HashMap<>();  // mid -> {phone, code}
    final Map<String, String> lastCodes = new HashMap<>();  // phone -> last code
    final Map<String, Integer> smsCount = new HashMap<>();  // phone + date -> codes sent that day
    final Map<String, List<Upload>> uploads = new HashMap<>(); // file_key -> the batch's files
    final List<Record> records = new ArrayList<>();
    final Map<String, String> wxTokens = new HashMap<>();   // access_token -> openid
    final List<String> feedbacks = new ArrayList<>();
    int nextUserId = 10001;
    int nextRecordId = 1;
    int nextMid = 1;

    BackendServer(JsonObject data) {
        this.data = data;
    }

    // ---- requests ----

    synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            String base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
            Map<String, String> p = new HashMap<>();
            List<Upload> files = new ArrayList<>();
            readParams(ex, p, files);
            if (path.equals("file/download")) {
                Record r = find(p.get("id"));
                if (r == null || r.status != 2) {
                    send(ex, 404, "text/plain", "no such output".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, "application/octet-stream", r.output);
                }
            } else if (path.equals("app/latest.apk")) {
                send(ex, 200, "application/vnd.android.package-archive", apk());
            } else if (path.startsWith("img/") && path.endsWith(".png")) {
                send(ex, 200, "image/png", image());
            } else {
                Object answer = answer(path, p, files, base);
                if (answer == null) {
                    send(ex, 404, "application/json; charset=utf-8", gson.toJson(refuse("not found")).getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    Object answer(String path, Map<String, String> p, List<Upload> files, String base) throws Exception {
        switch (path) {
            case "sms/send":
                return sendSms(p.get("phone"));
            case "sms/login": {
                String[] sent = smsSent.get(p.get("mid"));
                if (sent == null || !sent[1].equals(p.get("code"))) {
                    return refuse("验证码错误");
                }
                smsSent.remove(p.get("mid"));
                String phone = sent[0];
                return ok(account(signIn("phone:" + phone, "用户" + phone.substring(Math.max(0, phone.length() - 4)), "")));
            }
            case "login/qq":
            case "login/wechat": {
                if (empty(p.get("openid"))) {
                    return refuse("登录失败");
                }
                String key = (path.equals("login/qq") ? "qq:" : "wx:") + p.get("openid");
                return ok(account(signIn(key, p.get("nickname"), p.get("headimgurl"))));
            }
            case "sns/oauth2/access_token":
                return wxAccessToken(p.get("code"));
            case "sns/userinfo":
                return wxUserInfo(p.get("access_token"), p.get("openid"), base);
            case "qq/user_info":
                return qqUserInfo(p.get("access_token"), p.get("openid"), base);
            case "vip/packages": {
                Map<String, Object> m = ok(data.get("packages"));
                m.put("notice", data.get("notice"));
                return m;
            }
            case "help": {
                JsonObject help = data.getAsJsonObject("help");
                List<String> course = new ArrayList<>();
                for (JsonElement url : help.getAsJsonArray("course")) {
                    course.add(base + url.getAsString());
                }
                Map<String, Object> content = new LinkedHashMap<>();
                content.put("problem", help.get("problem"));
                content.put("course", course);
                Map<String, Object> m = ok(null);
                m.put("content", content);
                return m;
            }
            case "app/version": {
                JsonObject v = data.getAsJsonObject("version");
                Map<String, Object> version = new LinkedHashMap<>();
                version.put("versioncode", v.get("versioncode").getAsInt());
                version.put("description", v.get("description").getAsString());
                version.put("link", base + v.get("link").getAsString());
                return ok(version);
            }
        }
        User user = users.get(p.get("ukey"));
        boolean known = path.matches("user/info|file/(list|rename|delete|upload)|convert/(start|result)|pay/(alipay|wechat)|feedback");
        if (!known) {
            return null;
        }
        if (user == null) {
            return refuse("请先登录");
        }
        switch (path) {
            case "user/info":
                return ok(account(user));
            case "file/list":
                return fileList(user, p.get("page"), base);
            case "file/rename": {
                Record r = find(p.get("id"));
                if (r == null || !r.owner.equals(user.ukey)) {
                    return refuse("文件不存在");
                }
                if (empty(p.get("name"))) {
                    return refuse("文件名不能为空");
                }
                r.name = p.get("name");
                return ok(null);
            }
            case "file/delete": {
                List<String> ids = Arrays.asList(String.valueOf(p.get("id")).split(","));
                int before = records.size();
                records.removeIf(r -> r.owner.equals(user.ukey) && ids.contains(r.id));
                return records.size() < before ? ok(null) : refuse("文件不存在");
            }
            case "file/upload":
                return upload(user, files);
            case "convert/start":
                return convertStart(user, p.get("file_key"), p.get("type"));
            case "convert/result":
                return convertResult(user, p.get("file_key"));
            case "pay/alipay":
            case "pay/wechat":
                return payOrder(path.equals("pay/alipay"), p.get("pid"));
            default: // feedback
                if (empty(p.get("content"))) {
                    return refuse("请输入反馈内容");
                }
                feedbacks.add(p.get("content"));
                Map<String, Object> m = ok(null);
                m.put("msg", "感谢您的反馈");
                return m;
        }
    }

    Object sendSms(String phone) {
        if (empty(phone) || !phone.matches("\\d+")) {
            return refuse("手机号码格式错误");
        }
        String day = phone + "@" + LocalDate.now();
        int count = smsCount.getOrDefault(day, 0);
        Map<String, Object> sms = new LinkedHashMap<>();
        if (count >= data.get("sms_daily_limit").getAsInt()) {
            sms.put("status", 3);
            return ok(sms);
        }
        smsCount.put(day, count + 1);
        String code = String.format("%06d", random.nextInt(1000000));
        String mid = String.valueOf(nextMid++);
        smsSent.put(mid, new String[]{phone, code});
        lastCodes.put(phone, code);
        System.out.println("[backend] SMS to " + phone + ": 验证码 " + code);
        sms.put("status", 1);
        sms.put("mid", mid);
        return ok(sms);
    }

    User signIn(String key, String name, String photo) {
        User u = accounts.get(key);
        if (u == null) {
            u = new User();
            u.id = String.valueOf(nextUserId++);
            u.ukey = UUID.randomUUID().toString().replace("-", "");
            u.username = name;
            u.photo = photo;
            accounts.put(key, u);
            users.put(u.ukey, u);
        }
        return u;
    }

    Map<String, Object> account(User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", u.id);
        m.put("ukey", u.ukey);
        m.put("username", u.username);
        m.put("photo", u.photo);
        m.put("validitys", String.valueOf(Math.max(0, allowance - u.used)));
        m.put("grade", "普通用户");
        return m;
    }

    Object fileList(User user, String page, String base) {
        int size = data.get("page_size").getAsInt();
        int from = (empty(page) ? 0 : Integer.parseInt(page) - 1) * size;
        List<Map<String, Object>> mine = new ArrayList<>();
        for (int i = records.size() - 1; i >= 0; i--) {
            Record r = records.get(i);
            if (r.owner.equals(user.ukey)) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", r.id);
                m.put("name", r.name);
                m.put("output_ext", r.outputExt);
                m.put("output_file", base + "file/download?id=" + r.id);
                m.put("status", r.status);
                mine.add(m);
            }
        }
        Map<String, Object> m = ok(mine.subList(Math.min(from, mine.size()), Math.min(from + size, mine.size())));
        m.put("notice", new ArrayList<>());
        return m;
    }

    Object upload(User user, List<Upload> files) throws IOException {
        Map<String, Object> m = new LinkedHashMap<>();
        Map<String, Object> state = new LinkedHashMap<>();
        if (user.used >= allowance) {
            m.put("status", 1);
            m.put("msg", "转换次数不足");
            state.put("status", 1);
        } else if (files.isEmpty()) {
            m.put("status", 3);
            m.put("msg", "上传失败");
            state.put("status", 3);
        } else {
            for (Upload f : files) {
                f.owner = user.ukey;
            }
            String key = UUID.randomUUID().toString().replace("-", "");
            uploads.put(key, files);
            user.used++;
            m.put("status", 2);
            m.put("msg", "上传成功");
            m.put("file_key", key);
            state.put("status", 2);
            state.put("file_key", key);
        }
        m.put("data", state);
        return m;
    }

    Object convertStart(User user, String fileKey, String type) {
        List<Upload> up = uploads.get(fileKey);
        if (up == null || !up.get(0).owner.equals(user.ukey)) {
            return refuse("文件不存在");
        }
        if (!OUTPUT_EXT.containsKey(type)) {
            return refuse("不支持的转换类型");
        }
        if (job(user, fileKey) != null) {
            return refuse("文件已在转换");
        }
        Record r = new Record();
        r.id = String.valueOf(nextRecordId++);
        r.owner = user.ukey;
        r.name = up.get(0).name.replaceFirst("\\.[^.]*$", "");
        r.outputExt = OUTPUT_EXT.get(type);
        r.fileKey = fileKey;
        r.output = convert(type, up);
        records.add(r);
        return ok(null);
    }

    Object convertResult(User user, String fileKey) {
        Record r = job(user, fileKey);
        if (r == null) {
            return refuse("没有此转换任务");
        }
        if (r.status == 0) {
            r.status = 1;
        } else if (r.status == 1) {
            r.status = r.output == null ? 3 : 2;
        }
        Map<String, Object> state = new LinkedHashMap<>();
        state.put("status", r.status);
        state.put("file_key", fileKey);
        return ok(state);
    }

    Object payOrder(boolean alipay, String pid) throws Exception {
        JsonObject pack = null;
        for (JsonElement e : data.getAsJsonArray("packages")) {
            if (e.getAsJsonObject().get("pid").getAsString().equals(pid)) {
                pack = e.getAsJsonObject();
            }
        }
        if (pack == null) {
            return refuse("请选择套餐");
        }
        String tradeNo = System.currentTimeMillis() + "" + random.nextInt(1000);
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        Map<String, Object> order = new LinkedHashMap<>();
        if (alipay) {
            JsonObject biz = new JsonObject();
            biz.addProperty("out_trade_no", tradeNo);
            biz.addProperty("total_amount", pack.get("price").getAsString());
            biz.addProperty("subject", pack.get("pack_name").getAsString());
            biz.addProperty("product_code", "QUICK_MSECURITY_PAY");
            order.put("sign", "app_id=stand-in&method=alipay.trade.app.pay&charset=utf-8&version=1.0"
                    + "&timestamp=" + timestamp + "&biz_content=" + URLEncoder.encode(biz.toString(), "UTF-8"));
        } else {
            JsonObject wx = data.getAsJsonObject("wechat_pay");
            order.put("appid", wx.get("appid").getAsString());
            order.put("partnerid", wx.get("partnerid").getAsString());
            order.put("prepayid", "wx" + tradeNo);
            order.put("package", "Sign=WXPay");
            order.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
            order.put("timestamp", timestamp);
            // WeChat Pay signs these fields sorted by name, with the merchant key appended as
            // &key=..., before the MD5. Here they are joined in insertion order with a trailing &
            // and no key, so this sign is not the value WeChat's algorithm would give for the same
            // fields.
            StringBuilder fields = new StringBuilder();
            for (Map.Entry<String, Object> e : order.entrySet()) {
                fields.append(e.getKey()).append('=').append(e.getValue()).append('&');
            }
            byte[] md5 = MessageDigest.getInstance("MD5").digest(fields.toString().getBytes(StandardCharsets.UTF_8));
            order.put("sign", String.format("%032X", new java.math.BigInteger(1, md5)));
        }
        return ok(order);
    }

    /**
     * WeChat's endpoint also needs appid, secret and grant_type=authorization_code, and it accepts
     * each code only once. Here only code is read, and the same code can be exchanged again for a
     * new token with the same openid. A missing code answers errcode 1 rather than one of WeChat's
     * own error codes.
     */
    Object wxAccessToken(String code) {
        Map<String, Object> m = new LinkedHashMap<>();
        if (empty(code)) {
            m.put("errcode", 1);
            m.put("errmsg", "缺少code");
            return m;
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        wxTokens.put(token, "wx_" + code);
        m.put("access_token", token);
        // expires_in reports 7200 seconds as WeChat does, but tokens in wxTokens never expire
        // here, and no endpoint ever reads refresh_token.
        m.put("expires_in", 7200);
        m.put("refresh_token", UUID.randomUUID().toString().replace("-", ""));
        m.put("openid", "wx_" + code);
        m.put("scope", "snsapi_userinfo");
        m.put("unionid", "un_" + code);
        return m;
    }

    /**
     * WeChat's userinfo also answers sex, province, city, country and privilege, but only these
     * four fields come back here. The unionid is rebuilt by dropping the openid's "wx_" prefix, so
     * it matches the one that access_token gave for the same code.
     */
    Object wxUserInfo(String token, String openid, String base) {
        Map<String, Object> m = new LinkedHashMap<>();
        if (empty(openid) || !openid.equals(wxTokens.get(token))) {
            m.put("errcode", 1);
            m.put("errmsg", "access_token无效");
            return m;
        }
        m.put("openid", openid);
        m.put("nickname", "微信用户" + openid.substring(Math.max(0, openid.length() - 4)));
        m.put("unionid", "un_" + openid.substring(3));
        m.put("headimgurl", base + "img/" + openid + ".png");
        return m;
    }

    /**
     * QQ's get_user_info also needs oauth_consumer_key and checks the token. Here any non-empty
     * token and openid succeed, and the nickname and both avatar urls are built from the openid
     * alone.
     */
    Object qqUserInfo(String token, String openid, String base) {
        Map<String, Object> m = new LinkedHashMap<>();
        if (empty(token) || empty(openid)) {
            m.put("ret", 1);
            m.put("msg", "缺少 access_token 或 openid");
            return m;
        }
        m.put("ret", 0);
        m.put("msg", "");
        m.put("nickname", "QQ用户" + openid.substring(Math.max(0, openid.length() - 4)));
        m.put("figureurl_qq_1", base + "img/qq40_" + openid + ".png");
        m.put("figureurl_qq_2", base + "img/qq100_" + openid + ".png");
        return m;
    }

    /**
     * A job's output: PDFBox's work for the PDF types, else the uploaded bytes; null when PDFBox
     * can't read the input.
     */
    static byte[] convert(String type, List<Upload> files) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] first = files.get(0).bytes;
        try {
            switch (type) {
                case "pdfmerge":
                    merge(files, out);
                    break;
                case "pdf2txt":
                    try (PDDocument in = Loader.loadPDF(first)) {
                        out.write(new PDFTextStripper().getText(in).getBytes(StandardCharsets.UTF_8));
                    }
                    break;
                case "pdf2img":
                    try (PDDocument in = Loader.loadPDF(first)) {
                        ImageIO.write(pagesOneUnderAnother(in), "jpg", out);
                    }
                    break;
                case "img2pdf":
                    try (PDDocument doc = new PDDocument()) {
                        PDImageXObject image = PDImageXObject.createFromByteArray(doc, first, files.get(0).name);
                        PDPage page = new PDPage(new PDRectangle(image.getWidth(), image.getHeight()));
                        doc.addPage(page);
                        try (PDPageContentStream content = new PDPageContentStream(doc, page)) {
                            content.drawImage(image, 0, 0);
                        }
                        doc.save(out);
                    }
                    break;
                case "pdfcompression":
                    try (PDDocument in = Loader.loadPDF(first)) {
                        in.save(out, CompressParameters.DEFAULT_COMPRESSION);
                    }
                    break;
                case "pdfdecrypt":
                    try (PDDocument in = Loader.loadPDF(first)) {
                        in.setAllSecurityToBeRemoved(true);
                        in.save(out);
                    }
                    break;
                default:
                    for (Upload f : files) {
                        out.write(f.bytes);
                    }
            }
            return out.toByteArray();
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    /** The batch's PDFs in upload order; each stays open until the merged one is saved. */
    static void merge(List<Upload> files, OutputStream out) throws IOException {
        List<PDDocument> inputs = new ArrayList<>();
        try (PDDocument merged = new PDDocument()) {
            PDFMergerUtility merger = new PDFMergerUtility();
            for (Upload f : files) {
                PDDocument in = Loader.loadPDF(f.bytes);
                inputs.add(in);
                merger.appendDocument(merged, in);
            }
            merged.save(out);
        } finally {
            for (PDDocument in : inputs) {
                in.close();
            }
        }
    }

    static BufferedImage pagesOneUnderAnother(PDDocument doc) throws IOException {
        PDFRenderer renderer = new PDFRenderer(doc);
        List<BufferedImage> pages = new ArrayList<>();
        int width = 0;
        int height = 0;
        for (int i = 0; i < doc.getNumberOfPages(); i++) {
            BufferedImage page = renderer.renderImage(i);
            pages.add(page);
            width = Math.max(width, page.getWidth());
            height += page.getHeight();
        }
        BufferedImage all = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = all.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, width, height);
        int y = 0;
        for (BufferedImage page : pages) {
            g.drawImage(page, 0, y, null);
            y += page.getHeight();
        }
        g.dispose();
        return all;
    }

    Record find(String id) {
        for (Record r : records) {
            if (r.id.equals(id)) {
                return r;
            }
        }
        return null;
    }

    Record job(User user, String fileKey) {
        for (Record r : records) {
            if (r.owner.equals(user.ukey) && r.fileKey.equals(fileKey)) {
                return r;
            }
        }
        return null;
    }

    static Map<String, Object> ok(Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", 1);
        m.put("msg", "成功");
        m.put("data", data);
        return m;
    }

    static Map<String, Object> refuse(String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", 0);
        m.put("msg", msg);
        return m;
    }

    static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    // ---- HTTP plumbing ----

    /** Query parameters and form fields into p; multipart file parts into files. */
    static void readParams(HttpExchange ex, Map<String, String> p, List<Upload> files) throws IOException {
        parseForm(ex.getRequestURI().getRawQuery(), p);
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            byte[] delimiter = ("--" + type.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1")).getBytes(StandardCharsets.ISO_8859_1);
            int at = indexOf(body, delimiter, 0);
            while (at >= 0) {
                int start = at + delimiter.length + 2;          // past the delimiter and its CRLF
                int next = indexOf(body, delimiter, start);
                if (next < 0) {
                    break;                                      // "--boundary--" ends the body
                }
                int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                byte[] content = Arrays.copyOfRange(body, headEnd + 4, next - 2);
                String filename = attr(head, "filename");
                if (filename != null) {
                    Upload f = new Upload();
                    f.name = filename;
                    f.bytes = content;
                    files.add(f);
                } else {
                    p.put(attr(head, "name"), new String(content, StandardCharsets.UTF_8));
                }
                at = next;
            }
        } else {
            parseForm(new String(body, StandardCharsets.UTF_8), p);
        }
    }

    static String attr(String head, String name) {
        Matcher m = Pattern.compile("(?:^|[;\\s])" + name + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    static void parseForm(String form, Map<String, String> p) throws IOException {
        if (empty(form)) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                p.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (data[i + j] != what[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    static byte[] apk() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("README.txt"));
            zip.write("Placeholder APK served by the stand-in backend.".getBytes(StandardCharsets.UTF_8));
        }
        return bytes.toByteArray();
    }

    static byte[] image() throws IOException {
        BufferedImage img = new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 100; x++) {
            for (int y = 0; y < 100; y++) {
                img.setRGB(x, y, 0xCCCCCC);
            }
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(img, "png", bytes);
        return bytes.toByteArray();
    }

    /** data.json beside this file, from the project root, else from the class path. */
    static JsonObject loadData() throws IOException {
        File file = new File("stubs/backend/data.json");
        InputStream in = file.exists() ? new FileInputStream(file) : BackendServer.class.getResourceAsStream("data.json");
        if (in == null) {
            throw new FileNotFoundException("stubs/backend/data.json");
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new JsonParser().parse(reader).getAsJsonObject();
        }
    }

    // ---- start, and what tests may read and set ----

    static final String NAME = "backend:type=BackendServer";

    /**
     * Starts the server on 127.0.0.1:port unless it runs already: started earlier in this JVM (by
     * any class loader, e.g. another Robolectric sandbox) or the port is taken (e.g. by main).
     */
    public static synchronized void start(int port) {
        try {
            MBeanServer mbs = ManagementFactory.getPlatformMBeanServer();
            if (mbs.isRegistered(new ObjectName(NAME))) {
                return;
            }
            BackendServer backend = new BackendServer(loadData());
            HttpServer http;
            try {
                http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            } catch (BindException e) {
                return;
            }
            http.createContext("/", backend::handle);
            http.start();
            mbs.registerMBean(new StandardMBean(backend.hooks(), Control.class), new ObjectName(NAME));
            System.out.println("[backend] listening on http://127.0.0.1:" + port + "/");
        } catch (Exception e) {
            throw new IllegalStateException("backend did not start", e);
        }
    }

    /** The last code sent to this phone, or null. */
    public static String lastSmsCode(String phone) {
        return (String) control("smsCode", phone);
    }

    /** Conversions each user may make (0 at the start); uploads past it answer status 1. */
    public static void setAllowance(int allowance) {
        control("allowance", allowance);
    }

    /** The latest version's code that app/version answers (data.json "version"). */
    public static void setVersionCode(int versionCode) {
        control("versionCode", versionCode);
    }

    /** The last feedback received, or null. */
    public static String lastFeedback() {
        return (String) control("feedback");
    }

    static Object control(String operation, Object... args) {
        String[] signature = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            signature[i] = args[i] instanceof Integer ? "int" : args[i].getClass().getName();
        }
        try {
            return ManagementFactory.getPlatformMBeanServer().invoke(new ObjectName(NAME), operation, args, signature);
        } catch (Exception e) {
            throw new IllegalStateException("backend not started in this JVM", e);
        }
    }

    Control hooks() {
        return new Control() {
            @Override
            public String smsCode(String phone) {
                synchronized (BackendServer.this) {
                    return lastCodes.get(phone);
                }
            }

            @Override
            public void allowance(int n) {
                synchronized (BackendServer.this) {
                    allowance = n;
                }
            }

            @Override
            public void versionCode(int versionCode) {
                synchronized (BackendServer.this) {
                    data.getAsJsonObject("version").addProperty("versioncode", versionCode);
                }
            }

            @Override
            public String feedback() {
                synchronized (BackendServer.this) {
                    return feedbacks.isEmpty() ? null : feedbacks.get(feedbacks.size() - 1);
                }
            }
        };
    }

    public static void main(String[] args) {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
    }
}
