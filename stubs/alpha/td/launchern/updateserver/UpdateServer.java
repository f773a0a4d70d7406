/*
 * Stands in for the launcher maker's update and message server, which cannot be reached. It answers,
 * on the loopback interface only, the GET requests of launcher.update:
 *   /launcher/update/update_info?version=&language=   CheckUpdateService, the newest version
 *   /launcher/update/notice?version=&language=        CheckUpdateService, the notice for that version
 *   /launcher/message_notify/message_config.txt       InfoCenterConfigService, the message config
 *   /launcher/update/change_log.html?language=        the page an update answer's http_url names
 * and the store's files of theme.store.config, under the base URL of the setting pref_store_server:
 *   /launcher/theme/theme_config.txt, /locker/theme/theme_config.txt, /store/wallpaper/wallpaper_config.txt,
 *   /store/picks/app_picks_config.txt   the configs of the data's "store" (a path in them made a URL here)
 *   the images of "store_images"        each a PNG of one colour, computed from its "#RRGGBB"
 * Every answer is computed per request from the data file given to the constructor (read again on
 * each request, see update_server_data.json beside this file). Point the app at it with the URL keys
 * of the "update_pref" preferences (CheckUpdateService.PREF_UPDATE_CHECK_URL, PREF_NOTICE_URL,
 * InfoCenterConfigService.PREF_INFORMATION_CONFIG_URL) set to url(UPDATE_INFO_PATH) etc.
 */
package alpha.td.launchern.updateserver;

import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class UpdateServer extends LoopbackServer {

    public static final String UPDATE_INFO_PATH = "/launcher/update/update_info";
    public static final String NOTICE_PATH = "/launcher/update/notice";
    public static final String MESSAGE_CONFIG_PATH = "/launcher/message_notify/message_config.txt";
    public static final String CHANGE_LOG_PATH = "/launcher/update/change_log.html";

    /** Binds to 127.0.0.1 on port (0 = any free port); call start() to serve. */
    public UpdateServer(File dataFile, int port) throws IOException {
        super(dataFile, port);
    }

    @Override
    protected void handle(HttpExchange exchange) throws IOException {
        try {
            if (!"GET".equals(exchange.getRequestMethod())) {
                send(exchange, 405, "text/plain", "GET only");
                return;
            }
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            String language = query.containsKey("language") ? query.get("language") : "en";
            int version = query.containsKey("version") ? Integer.parseInt(query.get("version")) : -1;
            JSONObject data = new JSONObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
            if (UPDATE_INFO_PATH.equals(path)) {
                send(exchange, 200, "application/json", updateInfo(data, version, language).toString());
            } else if (NOTICE_PATH.equals(path)) {
                send(exchange, 200, "application/json", notice(data, version, language).toString());
            } else if (MESSAGE_CONFIG_PATH.equals(path)) {
                send(exchange, 200, "application/json", messageConfig(data).toString());
            } else if (CHANGE_LOG_PATH.equals(path)) {
                send(exchange, 200, "text/html; charset=utf-8",
                        "<html><body>" + changeLog(data, -1, language) + "</body></html>");
            } else if (data.has("store") && data.getJSONObject("store").has(path)) {
                send(exchange, 200, "text/plain", withUrls(data.getJSONObject("store").get(path)).toString());
            } else if (data.has("store_images") && data.getJSONObject("store_images").has(path)) {
                sendImage(exchange, data.getJSONObject("store_images").getString(path));
            } else {
                send(exchange, 404, "text/plain", "not found: " + path);
            }
        } catch (JSONException | NumberFormatException e) {
            send(exchange, 500, "text/plain", String.valueOf(e));
        }
    }

    /**
     * version_code and version_name of the newest entry of "versions"; change_log joins the logs of
     * every version newer than the asked one (newest first), absent when there is none.
     */
    private JSONObject updateInfo(JSONObject data, int version, String language) throws JSONException {
        JSONObject newest = null;
        JSONArray versions = data.getJSONArray("versions");
        for (int i = 0; i < versions.length(); i++) {
            JSONObject v = versions.getJSONObject(i);
            if (newest == null || v.getInt("version_code") > newest.getInt("version_code")) {
                newest = v;
            }
        }
        JSONObject answer = new JSONObject();
        if (newest == null) {
            return answer.put("version_code", 0);
        }
        answer.put("version_code", newest.getInt("version_code"));
        answer.put("version_name", newest.optString("version_name"));
        String log = changeLog(data, version, language);
        if (!log.isEmpty()) {
            answer.put("change_log", log);
        }
        String httpUrl = data.optString("http_url");
        if (httpUrl.startsWith("/")) {
            httpUrl = url(httpUrl) + "?language=" + URLEncoder.encode(language, StandardCharsets.UTF_8);
        }
        answer.put("http_url", httpUrl);
        answer.put("market_url", data.optString("market_url"));
        return answer;
    }

    private String changeLog(JSONObject data, int afterVersion, String language) throws JSONException {
        JSONArray versions = data.getJSONArray("versions");
        Map<Integer, JSONObject> newer = new TreeMap<>(Collections.reverseOrder());
        for (int i = 0; i < versions.length(); i++) {
            JSONObject v = versions.getJSONObject(i);
            if (v.getInt("version_code") > afterVersion) {
                newer.put(v.getInt("version_code"), v);
            }
        }
        StringBuilder log = new StringBuilder();
        for (JSONObject v : newer.values()) {
            if (log.length() > 0) {
                log.append("<br/>");
            }
            log.append("<b>").append(v.optString("version_name")).append("</b><br/>")
                    .append(localized(v.opt("change_log"), language));
        }
        return log.toString();
    }

    /** The notice with the highest notice_id whose version range holds version, or notice_id -1. */
    private JSONObject notice(JSONObject data, int version, String language) throws JSONException {
        JSONObject best = null;
        JSONArray notices = data.optJSONArray("notices");
        for (int i = 0; notices != null && i < notices.length(); i++) {
            JSONObject n = notices.getJSONObject(i);
            boolean fits = version < 0
                    || (n.getInt("notice_min_version") <= version && version <= n.getInt("notice_max_version"));
            if (fits && (best == null || n.getInt("notice_id") > best.getInt("notice_id"))) {
                best = n;
            }
        }
        JSONObject answer = new JSONObject();
        if (best == null) {
            return answer.put("notice_id", -1);
        }
        for (String key : new String[] { "notice_id", "notice_show_times", "notice_min_version",
                "notice_max_version", "notice_free_paid_all_users" }) {
            answer.put(key, best.getInt(key));
        }
        answer.put("notice_title", localized(best.opt("notice_title"), language));
        answer.put("notice_content", localized(best.opt("notice_content"), language));
        return answer;
    }

    /** message_version and content_image (an image URL, or "" for none) of "message_config". */
    private JSONObject messageConfig(JSONObject data) throws JSONException {
        JSONObject config = data.getJSONObject("message_config");
        JSONObject answer = new JSONObject();
        answer.put("message_version", config.getInt("message_version"));
        answer.put("content_image", config.optString("content_image"));
        return answer;
    }

    /** The config with every text that is a path ("/...") made a URL of this server. */
    private Object withUrls(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            JSONObject copy = new JSONObject();
            for (Iterator<String> keys = object.keys(); keys.hasNext();) {
                String key = keys.next();
                copy.put(key, withUrls(object.get(key)));
            }
            return copy;
        }
        if (value instanceof JSONArray) {
            JSONArray copy = new JSONArray();
            for (int i = 0; i < ((JSONArray) value).length(); i++) {
                copy.put(withUrls(((JSONArray) value).get(i)));
            }
            return copy;
        }
        return value instanceof String && ((String) value).startsWith("/") ? url((String) value) : value;
    }

    /** A 96 x 96 PNG of the colour "#RRGGBB". */
    private static void sendImage(HttpExchange exchange, String color) throws IOException {
        BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(Color.decode(color));
        graphics.fillRect(0, 0, 96, 96);
        graphics.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, png.size());
        try (OutputStream out = exchange.getResponseBody()) {
            png.writeTo(out);
        }
    }

    /** A text given as {"en": ..., "de": ...}: the asked language, else English; a plain string as is. */
    private static String localized(Object text, String language) {
        if (text instanceof JSONObject) {
            JSONObject byLanguage = (JSONObject) text;
            return byLanguage.has(language) ? byLanguage.optString(language) : byLanguage.optString("en");
        }
        return text == null ? "" : String.valueOf(text);
    }
}
