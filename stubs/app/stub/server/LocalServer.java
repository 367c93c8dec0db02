// Stands in for the app's backend (the API of StudentApiService, its H5 pages, the paper resource
// zips, word audio, update packages and the log webhook): a small HTTP server on the loopback address, on a free
// port, with its state in memory and its paper and word data read from the files in data/.
package app.stub.server;

import app.base.env.EnvironmentConfig;
import app.base.env.EnvironmentManager;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public final class LocalServer {
    /** Name of the environment the server registers and selects. */
    public static final String ENV_NAME = "local";
    private static final long WARRANT_LIFETIME_MS = 2 * 60 * 60 * 1000L;

    private static LocalServer running;

    private final HttpServer http;
    private final String url;
    private final Gson gson = new Gson();
    private final JsonObject paperGroups;
    private final JsonArray words;

    // State: what the app has sent since the start.
    private final List<JsonObject> feedback = new ArrayList<>();
    /** Answers by kind ("task", "exam", "practice", "wrong"), each a list of answer records. */
    private final Map<String, List<JsonObject>> answers = new HashMap<>();
    private final Map<String, JsonObject> warrants = new HashMap<>();
    private final Set<String> strangeWords = new HashSet<>();
    private final List<String> webhookMessages = new ArrayList<>();
    private int nextId = 1;

    private LocalServer(File dataDir) throws IOException {
        paperGroups = JsonParser.parseString(read(new File(dataDir, "paper-groups.json"))).getAsJsonObject();
        words = JsonParser.parseString(read(new File(dataDir, "words.json"))).getAsJsonArray();
        InetAddress loopback = InetAddress.getLoopbackAddress();
        http = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        http.createContext("/", this::handle);
        http.start();
        url = "http://" + loopback.getHostAddress() + ":" + http.getAddress().getPort() + "/";
    }

    /**
     * Starts the server once and points the app at it: an environment "local" with every URL on
     * this server is registered in EnvironmentManager and selected. The data folder is taken from
     * the system property stub.server.data, else stubs/app/stub/server/data under the working
     * folder (the project's root).
     */
    public static synchronized LocalServer start() throws IOException {
        if (running == null) {
            running = new LocalServer(new File(System.getProperty("stub.server.data", "stubs/app/stub/server/data")));
        }
        String u = running.url;
        String host = u.substring("http://".length(), u.length() - 1);
        EnvironmentConfig config = EnvironmentConfig.create(ENV_NAME)
                .setApiHost(host)
                .setApiUrl(u.substring(0, u.length() - 1))
                .setMiniAppUrl(u + "miniapp/")
                .setCommonApiHost(host)
                .setH5Url(u + "h5/")
                .setPurchaseAgreementUrl(u + "html/agreement/purchase")
                .setFaqUrl(u + "html/agreement/faq")
                .setUserAgreementUrl(u + "static_files/primary_student/agreement.html")
                .setPrivacyPolicyUrl(u + "static_files/primary_student/private.html")
                .setValidateUrl(u + "static_files/commons/common-validate-v2.html")
                .setWebhookUrl(u + "open-apis/bot/v2/hook/local")
                .build();
        EnvironmentManager.getInstance().configsMap.put(ENV_NAME, config);
        EnvironmentManager.getInstance().setEnvironment(ENV_NAME);
        return running;
    }

    public static synchronized void stop() {
        if (running != null) {
            running.http.stop(0);
            running = null;
        }
    }

    /** Base URL, ending in "/". */
    public String getUrl() {
        return url;
    }

    /** The log messages posted to the webhook, oldest first. */
    public synchronized List<String> getWebhookMessages() {
        return new ArrayList<>(webhookMessages);
    }

    private static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    // ---------------------------------------------------------------- dispatch

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
            byte[] body = readAll(exchange);
            if (path.startsWith("resource/") && path.endsWith(".zip")) {
                send(exchange, 200, "application/zip", zip(path.substring("resource/".length(), path.length() - 4)));
            } else if (path.startsWith("apk/") && path.endsWith(".apk")) {
                send(exchange, 200, "application/vnd.android.package-archive", apk(path.substring("apk/".length())));
            } else if (path.startsWith("media/")) {
                send(exchange, 200, "audio/wav", silentWav());
            } else if (path.startsWith("open-apis/bot/")) {
                JsonObject message = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
                synchronized (this) {
                    webhookMessages.add(message.getAsJsonObject("content").get("text").getAsString());
                }
                sendJson(exchange, 200, "{\"code\":0,\"msg\":\"success\"}");
            } else if (path.endsWith(".html") || path.startsWith("html/") || path.startsWith("h5/") || path.startsWith("miniapp/")) {
                send(exchange, 200, "text/html; charset=utf-8", page(path).getBytes(StandardCharsets.UTF_8));
            } else {
                Map<String, String> form = parseForm(new String(body, StandardCharsets.UTF_8));
                JsonElement data;
                synchronized (this) {
                    data = api(path, form);
                }
                if (data == null) {
                    sendJson(exchange, 404, "{\"message\":\"no such endpoint: " + path + "\"}");
                } else {
                    sendJson(exchange, 200, gson.toJson(data));
                }
            }
        } catch (ApiError e) {
            JsonObject error = new JsonObject();
            error.addProperty("message", e.getMessage());
            sendJson(exchange, e.status, gson.toJson(error));
        } catch (RuntimeException e) {
            JsonObject error = new JsonObject();
            error.addProperty("message", String.valueOf(e));
            sendJson(exchange, 500, gson.toJson(error));
        } finally {
            exchange.close();
        }
    }

    /** The response of an API path for its form fields, or null for an unknown path. */
    private JsonElement api(String path, Map<String, String> f) {
        switch (path) {
            case "apiv2/primaryStudent/user/feedback":
                return submitFeedback(f);
            case "apiv2/primaryStudent/user/feedback/search":
                return searchFeedback(f);
            case "apiv2/primaryStudent/user/feedback/remove":
                return removeFeedback(f);
            case "apiv2/primaryStudent/homeworkPaperGroup/saveAnswer":
                return saveTaskAnswer(f);
            case "apiv2/primaryStudent/homeworkPaperGroup/listAnswers":
                return data(list(select("task", "userId", f.get("userId"), "itemId", f.get("itemId"))));
            case "apiv2/primaryStudent/homeworkPaperGroup/listAnswerScore":
                return taskScore(select("task", "userId", f.get("userId"), "itemId", f.get("itemId")));
            case "homeworkExam/saveAnswer":
                return saveAnswer("exam", f, "itemId", f.get("itemId"), "clazzId", f.get("classId"));
            case "homeworkExam/score":
                return taskScore(select("exam", "itemId", f.get("itemId")));
            case "userWrongBook/savePaperGroupAnswer":
                return saveAnswer("wrong", f, "wrongId", f.get("id"), "infoUrl", f.get("infoURL"));
            case "userWrongBook/getLatestAnswer":
                return latestWrongAnswer(f.get("wrongId"));
            case "paper/module/answer":
                return saveAnswer("practice", f, "questionsTypeId", f.get("questionTypeId"));
            case "paper/module/score":
                return moduleScore(f.get("groupId"));
            case "paper/module/reply":
                JsonObject reply = data(list(select("practice", "groupId", f.get("groupId"))));
                reply.addProperty("success", true);
                return reply;
            case "paperAnswerCountGraph/getLibMobilePreViewAnswer":
                return previewAnswer(f.get("groupId"));
            case "apiv2/student/exam/getStudentAnswerList":
                return testScores(select("exam", "itemId", f.get("batchNum")));
            case "exam/answerList":
                return testScores(select("exam", "itemId", f.get("batchNum"), "groupId", f.get("groupId")));
            case "apiv2/primaryStudent/paperGroup/detail":
                return paperGroupDetail(f.get("groupId"));
            case "apiv2/student/word/detailByName":
                return data(word("1".equals(f.get("type")) ? "id" : "name", f.get("name")));
            case "word/selectByPrimaryKey":
                return data(word("id", f.get("id")));
            case "strangeWordBook/add":
                return markWords(f);
            case "apiv2/common/singsound/getWarrantId":
                return warrant(f.get("userId"));
            default:
                return null;
        }
    }

    // ---------------------------------------------------------------- feedback

    private JsonElement submitFeedback(Map<String, String> f) {
        JsonObject item = new JsonObject();
        item.addProperty("id", String.valueOf(nextId++));
        item.addProperty("userId", f.get("userId"));
        item.addProperty("content", f.get("content"));
        JsonArray photos = new JsonArray();
        if (f.get("photos") != null && !f.get("photos").isEmpty()) {
            for (String photo : f.get("photos").split("\\|")) {
                photos.add(photo);
            }
        }
        item.add("photos", photos);
        item.addProperty("logFile", f.get("logFile"));
        item.addProperty("mac", f.get("mac"));
        item.addProperty("createAt", now());
        feedback.add(0, item);
        return new JsonObject();
    }

    /** The user's feedback, newest first, one page (pages count from 1). */
    private JsonElement searchFeedback(Map<String, String> f) {
        int page = Math.max(1, Integer.parseInt(f.getOrDefault("page", "1")));
        int size = Integer.parseInt(f.getOrDefault("pageSize", "10"));
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject item : feedback) {
            if (item.get("userId").getAsString().equals(f.get("userId"))) {
                mine.add(item);
            }
        }
        JsonArray pageContents = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(mine.size(), page * size); i++) {
            pageContents.add(mine.get(i));
        }
        JsonObject result = new JsonObject();
        result.add("pageContents", pageContents);
        result.addProperty("total", mine.size());
        return data(result);
    }

    private JsonElement removeFeedback(Map<String, String> f) {
        for (JsonObject item : feedback) {
            if (item.get("id").getAsString().equals(f.get("feedbackId"))
                    && item.get("userId").getAsString().equals(f.get("userId"))) {
                feedback.remove(item);
                return new JsonObject();
            }
        }
        throw new ApiError(404, "反馈不存在");
    }

    // ---------------------------------------------------------------- answers and scores

    /**
     * Saves one answer of a kind; an answer to the same question in the same scope (the extra
     * key/value pairs plus groupId) replaces the earlier one.
     */
    private JsonElement saveAnswer(String kind, Map<String, String> f, String... extra) {
        JsonObject answer = new JsonObject();
        for (Map.Entry<String, String> field : f.entrySet()) {
            if (!field.getKey().equals("id")) {
                answer.addProperty(field.getKey(), field.getValue());
            }
        }
        for (int i = 0; i < extra.length; i += 2) {
            answer.addProperty(extra[i], extra[i + 1]);
        }
        answer.addProperty("score", number(f.get("score")));
        answer.addProperty("totalScore", number(f.get("totalScore")));
        answer.addProperty("recordAudio", f.get("pathName"));
        answer.addProperty("title", questionName(f.get("groupId"), f.get("questionsId")));
        answer.addProperty("createAt", now());
        List<JsonObject> all = answers.computeIfAbsent(kind, k -> new ArrayList<>());
        String[] scope = new String[extra.length + 4];
        System.arraycopy(extra, 0, scope, 0, extra.length);
        scope[extra.length] = "groupId";
        scope[extra.length + 1] = f.get("groupId");
        scope[extra.length + 2] = "questionsId";
        scope[extra.length + 3] = f.get("questionsId");
        for (JsonObject old : select(kind, scope)) {
            answer.addProperty("id", old.get("id").getAsString());
            all.remove(old);
        }
        if (!answer.has("id")) {
            answer.addProperty("id", String.valueOf(nextId++));
        }
        all.add(answer);
        return data(new com.google.gson.JsonPrimitive(answer.get("id").getAsString()));
    }

    /** Saves a homework answer and returns the homework's score so far and whether to redo it. */
    private JsonElement saveTaskAnswer(Map<String, String> f) {
        saveAnswer("task", f, "itemId", f.get("itemId"), "userId", f.get("userId"));
        double score = 0;
        double total = 0;
        for (JsonObject answer : select("task", "userId", f.get("userId"), "itemId", f.get("itemId"))) {
            score += answer.get("score").getAsDouble();
            total += answer.get("totalScore").getAsDouble();
        }
        int rate = total > 0 ? (int) Math.round(score * 100 / total) : 0;
        JsonObject result = new JsonObject();
        result.addProperty("score", format(score));
        result.addProperty("scoreRate", String.valueOf(rate));
        result.addProperty("minFinishRate", "60");
        result.addProperty("needRedo", rate < 60);
        return data(result);
    }

    private JsonElement taskScore(List<JsonObject> list) {
        double score = 0;
        for (JsonObject answer : list) {
            score += answer.get("score").getAsDouble();
        }
        JsonObject result = new JsonObject();
        result.addProperty("score", score);
        result.add("answerList", list(list));
        return data(result);
    }

    private JsonElement moduleScore(String groupId) {
        double score = 0;
        double total = 0;
        JsonArray items = new JsonArray();
        for (JsonObject answer : select("practice", "groupId", groupId)) {
            JsonObject item = new JsonObject();
            item.addProperty("id", answer.get("questionsId").getAsString());
            item.addProperty("questionsTypeName", answer.get("title").getAsString());
            item.addProperty("score", format(answer.get("score").getAsDouble()));
            item.addProperty("totalScore", answer.get("totalScore").getAsDouble());
            score += answer.get("score").getAsDouble();
            total += answer.get("totalScore").getAsDouble();
            items.add(item);
        }
        JsonObject result = new JsonObject();
        result.addProperty("score", score);
        result.addProperty("totalScore", total);
        result.add("list", items);
        return data(result);
    }

    private JsonElement testScores(List<JsonObject> list) {
        JsonArray items = new JsonArray();
        for (JsonObject answer : list) {
            JsonObject item = new JsonObject();
            for (String key : new String[]{"questionsId", "questionsTypeId", "info", "score", "totalScore"}) {
                item.add(key, answer.get(key));
            }
            item.add("name", answer.get("title"));
            items.add(item);
        }
        return data(items);
    }

    private JsonElement latestWrongAnswer(String wrongId) {
        List<JsonObject> list = select("wrong", "wrongId", wrongId);
        JsonArray latest = new JsonArray();
        if (!list.isEmpty()) {
            latest.add(list.get(list.size() - 1));
        }
        return data(latest);
    }

    /**
     * The module preview of a group: for each question (result) that has module (practice)
     * answers, one entry per small with the question's score from the answers, the small's stem
     * and, per answered process (a recording or group D process), its content. A paper answered
     * only otherwise has no preview, and the app then reviews it from its own paper copy.
     */
    private JsonElement previewAnswer(String groupId) {
        JsonArray items = new JsonArray();
        for (JsonElement r : group(groupId).getAsJsonArray("result")) {
            JsonObject result = r.getAsJsonObject();
            List<JsonObject> answered = select("practice", "groupId", groupId, "questionsId", result.get("id").getAsString());
            if (answered.isEmpty()) {
                continue;
            }
            double score = 0;
            for (JsonObject answer : answered) {
                score += answer.get("score").getAsDouble();
            }
            for (JsonElement s : result.getAsJsonArray("smallList")) {
                JsonObject small = s.getAsJsonObject();
                JsonArray processes = new JsonArray();
                JsonArray contents = new JsonArray();
                for (JsonElement p : small.getAsJsonArray("processList")) {
                    JsonObject process = p.getAsJsonObject();
                    if (!Set.of("4", "6", "8", "9").contains(process.get("processTypeId").getAsString())) {
                        continue;
                    }
                    JsonObject oralType = process.getAsJsonObject("oralType");
                    JsonObject info = process.getAsJsonObject("infoData");
                    JsonObject entry = new JsonObject();
                    entry.add("processId", process.get("id"));
                    if (oralType != null) {
                        entry.add("oralTypeId", oralType.get("id"));
                        entry.add("score", oralType.get("score"));
                    }
                    processes.add(entry);
                    JsonObject child = new JsonObject();
                    child.add("id", process.get("id"));
                    child.add("qm", info.has("audioTxt") ? info.get("audioTxt") : info.get("showTxt"));
                    child.add("fileURL", info.get("audioURL"));
                    child.addProperty("showType", "2");
                    JsonArray children = new JsonArray();
                    children.add(child);
                    JsonObject content = new JsonObject();
                    content.add("id", process.get("id"));
                    content.add("qt", info.get("titleName"));
                    content.add("childrenList", children);
                    contents.add(content);
                }
                JsonObject stem = new JsonObject();
                stem.add("qm", small.get("name"));
                stem.addProperty("showType", "2");
                JsonArray stems = new JsonArray();
                stems.add(stem);
                JsonObject item = new JsonObject();
                item.add("itemTypeId", result.get("questionsTypeId"));
                item.add("itemTypeName", result.get("name"));
                item.add("questionId", result.get("id"));
                item.add("questionName", result.get("name"));
                item.add("questionType", result.get("name"));
                item.add("LibId", small.get("id"));
                item.add("LibName", small.get("name"));
                item.add("LibNum", small.get("orderNumber"));
                item.addProperty("score", format(score));
                item.addProperty("totalScore", format(result.get("totalScore").getAsDouble()));
                item.add("processList", processes);
                item.add("timianContent", stems);
                item.add("wentiContent", contents);
                items.add(item);
            }
        }
        return data(items);
    }

    // ---------------------------------------------------------------- papers, words, engine

    private JsonObject group(String groupId) {
        JsonObject group = paperGroups.getAsJsonObject(groupId);
        if (group == null) {
            throw new ApiError(404, "试卷不存在: " + groupId);
        }
        return group;
    }

    private String questionName(String groupId, String questionId) {
        JsonObject group = groupId == null ? null : paperGroups.getAsJsonObject(groupId);
        if (group != null) {
            for (JsonElement r : group.getAsJsonArray("result")) {
                for (JsonElement s : r.getAsJsonObject().getAsJsonArray("smallList")) {
                    if (s.getAsJsonObject().get("id").getAsString().equals(questionId)) {
                        return s.getAsJsonObject().get("name").getAsString();
                    }
                }
            }
        }
        return questionId == null ? "" : questionId;
    }

    /** The paper group with its resource zip on this server and each small's own zip (if it has one). */
    private JsonElement paperGroupDetail(String groupId) {
        JsonObject detail = group(groupId).deepCopy();
        detail.addProperty("resourceUrl", url + "resource/" + groupId + ".zip");
        for (JsonElement r : detail.getAsJsonArray("result")) {
            for (JsonElement s : r.getAsJsonObject().getAsJsonArray("smallList")) {
                JsonObject small = s.getAsJsonObject();
                // A small whose data gives an empty libUrl has no zip of its own (the app then
                // downloads the whole group's zip).
                if (!small.has("libUrl")) {
                    small.addProperty("libUrl", url + "resource/" + small.get("id").getAsString() + ".zip");
                }
            }
        }
        return data(detail);
    }

    /** An update package: an archive whose manifest entry names the app's package and the file's version. */
    private static byte[] apk(String name) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            // The archive holds only a plain-text AndroidManifest.xml, unlike a real APK, whose
            // manifest is compiled binary XML and which also carries compiled code and a
            // signature, so Android's package installer cannot install the bytes this returns.
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            String version = name.replaceAll("^[^0-9]*|\\.apk$", "");
            zip.write(("<manifest package=\"com.galvafen.primary.student\" android:versionName=\"" + version + "\"/>")
                    .getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }

    /**
     * A zip of a paper group (its unit list as content_<groupId>.txt and every audio file it names,
     * under <groupId>/<resultId>/) or of one small question (its audio files under <smallId>/, the
     * title audio of its result under <resultId>/).
     * The resources of a group marked "withdrawn" in the data are refused (404).
     */
    private byte[] zip(String name) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            JsonObject group = paperGroups.getAsJsonObject(name);
            for (Map.Entry<String, JsonElement> g : paperGroups.entrySet()) {
                for (JsonElement r : g.getValue().getAsJsonObject().getAsJsonArray("result")) {
                    for (JsonElement s : r.getAsJsonObject().getAsJsonArray("smallList")) {
                        String smallId = s.getAsJsonObject().get("id").getAsString();
                        String folder = group != null && g.getKey().equals(name)
                                ? name + "/" + r.getAsJsonObject().get("id").getAsString() + "/"
                                : smallId.equals(name) ? smallId + "/" : null;
                        if (folder == null) {
                            continue;
                        }
                        if (g.getValue().getAsJsonObject().has("withdrawn")) {
                            throw new ApiError(404, "资源已下架: " + name);
                        }
                        Set<String> files = new LinkedHashSet<>();
                        for (JsonElement p : s.getAsJsonObject().getAsJsonArray("processList")) {
                            JsonObject info = p.getAsJsonObject().getAsJsonObject("infoData");
                            JsonElement audio = info.get("audioURL");
                            if (audio != null) {
                                files.add(audio.getAsString());
                            }
                            // a video or picture shown, and the audios of text segments
                            JsonElement shown = info.get("showTxt");
                            if (shown != null && shown.getAsString().matches(".*\\.(mp4|jpg|png)")) {
                                files.add(shown.getAsString());
                            }
                            if (info.has("textModelList")) {
                                for (JsonElement t : info.getAsJsonArray("textModelList")) {
                                    if (t.getAsJsonObject().has("contentModelList")) {
                                        for (JsonElement c : t.getAsJsonObject().getAsJsonArray("contentModelList")) {
                                            files.add(c.getAsJsonObject().get("audioURL").getAsString());
                                        }
                                    }
                                }
                            }
                        }
                        JsonObject paperTitle = r.getAsJsonObject().getAsJsonObject("paperTitle");
                        if (paperTitle != null && group != null) {
                            files.add(paperTitle.get("audioURL").getAsString());
                        }
                        for (String file : files) {
                            zip.putNextEntry(new ZipEntry(folder + file));
                            zip.write(file.matches(".*\\.(jpg|png)") ? picture(file.substring(file.length() - 3)) : silentWav());
                            zip.closeEntry();
                        }
                        // the app unzips a small's zip as it is, with no resource walk: the title
                        // audio goes where the walk would put it, under <resultId>/
                        if (paperTitle != null && group == null) {
                            zip.putNextEntry(new ZipEntry(r.getAsJsonObject().get("id").getAsString() + "/" + paperTitle.get("audioURL").getAsString()));
                            zip.write(silentWav());
                            zip.closeEntry();
                        }
                    }
                }
            }
            if (group != null) {
                zip.putNextEntry(new ZipEntry(name + "/content_" + name + ".txt"));
                zip.write(gson.toJson(group.get("result")).getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    /** A word by "id" or "name", with its audio on this server and the strange-word mark. */
    private JsonElement word(String key, String value) {
        for (JsonElement w : words) {
            JsonObject word = w.getAsJsonObject();
            if (word.get(key).getAsString().equalsIgnoreCase(String.valueOf(value))) {
                JsonObject copy = word.deepCopy();
                copy.addProperty("enPronunciation", url + "media/" + word.get("enPronunciation").getAsString());
                copy.addProperty("usaPronunciation", url + "media/" + word.get("usaPronunciation").getAsString());
                copy.addProperty("isStrangeWord", strangeWords.contains(word.get("id").getAsString()) ? "1" : "0");
                return copy;
            }
        }
        throw new ApiError(404, "单词不存在: " + value);
    }

    /** An empty state marks the words (comma-separated ids) as strange, any other unmarks them. */
    private JsonElement markWords(Map<String, String> f) {
        for (String id : f.getOrDefault("wordIds", "").split(",")) {
            if (id.isEmpty()) {
                continue;
            }
            if (f.getOrDefault("state", "").isEmpty()) {
                strangeWords.add(id);
            } else {
                strangeWords.remove(id);
            }
        }
        return new JsonObject();
    }

    /** The user's warrant for the evaluation engine; a new one once the last has expired. */
    private JsonElement warrant(String userId) {
        JsonObject warrant = warrants.get(userId);
        if (warrant == null || warrant.get("expireAt").getAsLong() <= System.currentTimeMillis()) {
            warrant = new JsonObject();
            warrant.addProperty("userId", userId);
            warrant.addProperty("warrantId", UUID.randomUUID().toString().replace("-", ""));
            warrant.addProperty("expireAt", System.currentTimeMillis() + WARRANT_LIFETIME_MS);
            warrants.put(userId, warrant);
        }
        return data(warrant);
    }

    // ---------------------------------------------------------------- pages

    private String page(String path) {
        String title = path.replaceAll(".*/", "").replace(".html", "");
        String body = "<h1>" + title + "</h1><p>" + path + "</p>";
        if (path.startsWith("h5/")) {
            // A report lists the words; tapping one opens the app's word dialog through "appClient".
            for (JsonElement w : words) {
                String name = w.getAsJsonObject().get("name").getAsString();
                body += "<p><a href=\"#\" onclick=\"window.appClient.showWord('" + name + "')\">" + name + "</a></p>";
            }
        }
        if (path.contains("validate")) {
            // The slider check: finishing it hands the result to the app's "sliderInterface".
            body += "<button id=\"slide\" onclick=\"window.sliderInterface.getSlideData(JSON.stringify("
                    + "{state: 'success', ticket: String(Date.now()), randstr: Math.random().toString(36).slice(2)}))\">"
                    + "拖动完成验证</button>";
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>"
                + body + "</body></html>";
    }

    // ---------------------------------------------------------------- helpers

    /** Answers of a kind whose fields equal the given key/value pairs (a null value matches all). */
    private List<JsonObject> select(String kind, String... pairs) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject answer : answers.getOrDefault(kind, new ArrayList<>())) {
            boolean match = true;
            for (int i = 0; i < pairs.length && match; i += 2) {
                JsonElement value = answer.get(pairs[i]);
                match = pairs[i + 1] == null || (value != null && !value.isJsonNull() && value.getAsString().equals(pairs[i + 1]));
            }
            if (match) {
                found.add(answer);
            }
        }
        return found;
    }

    private static JsonArray list(List<JsonObject> items) {
        JsonArray array = new JsonArray();
        items.forEach(array::add);
        return array;
    }

    private static JsonObject data(JsonElement data) {
        JsonObject response = new JsonObject();
        response.add("data", data);
        return response;
    }

    private static double number(String value) {
        try {
            return value == null || value.isEmpty() ? 0 : Double.parseDouble(value);
        } catch (NumberFormatException e) {
            throw new ApiError(400, "不是数字: " + value);
        }
    }

    private static String format(double value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            if (!pair.isEmpty()) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                form.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    /** A plain black 64x64 picture in the given format ("png" or "jpg"). */
    private static byte[] picture(String format) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, format, out);
        return out.toByteArray();
    }

    /** One second of 8 kHz 8-bit mono silence as a WAV file. */
    private static byte[] silentWav() {
        int samples = 8000;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writeAscii(out, "RIFF");
        writeInt(out, 36 + samples);
        writeAscii(out, "WAVEfmt ");
        writeInt(out, 16);
        out.write(1);
        out.write(0);
        out.write(1);
        out.write(0);
        writeInt(out, 8000);
        writeInt(out, 8000);
        out.write(1);
        out.write(0);
        out.write(8);
        out.write(0);
        writeAscii(out, "data");
        writeInt(out, samples);
        for (int i = 0; i < samples; i++) {
            out.write(128);
        }
        return out.toByteArray();
    }

    private static void writeAscii(ByteArrayOutputStream out, String text) {
        out.writeBytes(text.getBytes(StandardCharsets.US_ASCII));
    }

    private static void writeInt(ByteArrayOutputStream out, int value) {
        for (int i = 0; i < 4; i++) {
            out.write((value >> (8 * i)) & 0xff);
        }
    }

    private static byte[] readAll(HttpExchange exchange) throws IOException {
        return exchange.getRequestBody().readAllBytes();
    }

    private static void sendJson(HttpExchange exchange, int status, String json) throws IOException {
        send(exchange, status, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** A request the server refuses, with its status and message. */
    private static final class ApiError extends RuntimeException {
        final int status;

        ApiError(int status, String message) {
            super(message);
            this.status = status;
        }
    }
}
