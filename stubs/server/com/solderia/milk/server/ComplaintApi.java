package com.solderia.milk.server;

import com.google.gson.JsonObject;
import com.solderia.milk.models.complaints.counts.NoOfComplaints;
import com.solderia.milk.models.complaints.issue.ModelIssue;
import com.solderia.milk.models.complaints.resolved.ResolvedIssueModel;
import com.solderia.milk.models.imageFileUpload.ModelUploadImageFile;
import com.solderia.milk.models.register.ModelOTP;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's backend server: the complaints area - raising a complaint (with an
 * optional photo uploaded first through webservices/Upload_Selfie.php), the counts and the lists
 * of unresolved and resolved complaints. A complaint is resolved by the support staff, which here
 * is {@link #resolve} (a test calls it). Uploaded photos are kept in memory by this area and served
 * back by GET webservices/uploads?file=NAME, the URL the upload answers.
 */
public class ComplaintApi {
    /** Photos uploaded to this server, by stored name: {contentType, bytes}. */
    private final Map<String, Object[]> uploads = new LinkedHashMap<>();
    private static final String UPLOADS = "webservices/uploads";

    public void register(BackendServer s) {
        s.get("user/complaints/count", this::count);
        s.post("user/complaints/add", this::add);
        s.get("user/complaints/unresolved/list", this::unresolved);
        s.get("user/complaints/resolved/list", this::resolved);
        s.post("webservices/Upload_Selfie.php", this::upload);
        s.get(UPLOADS, this::photo);
    }

    /**
     * What the support staff do on the real server: marks the user's complaint resolved with a
     * comment. Returns false when there is no such unresolved complaint.
     */
    public static boolean resolve(ServerState st, String mobile, long complaintId, String comment) {
        synchronized (st) {
            UserRecord u = st.user(mobile);
            if (u == null) return false;
            for (Complaint c : u.complaints) {
                if (c.id == complaintId && Complaint.UNRESOLVED.equals(c.status)) {
                    c.status = Complaint.RESOLVED;
                    c.resolutionComments = comment;
                    c.updatedAt = st.now();
                    return true;
                }
            }
            return false;
        }
    }

    private static long count(UserRecord u, String status) {
        return u.complaints.stream().filter(c -> status.equals(c.status)).count();
    }

    /** Answers both count models (NoOfComplaints and CountComplaints have the same keys). */
    private Object count(Request req) {
        UserRecord u = req.user();
        JsonObject r = Json.obj("RESOLVEDCOMPLAINTS", String.valueOf(count(u, Complaint.RESOLVED)),
                "UNRESOLVEDCOMPLAINTS", String.valueOf(count(u, Complaint.UNRESOLVED)));
        return Json.model(NoOfComplaints.class, Json.envelope("200", r, "Complaints"));
    }

    private static Object answer(String code, String message) {
        return Json.model(ModelOTP.class, Json.envelope(code, null, message));
    }

    /**
     * A new complaint: category, issuetype, issueDate (dd-MM-yyyy, today or the two days before),
     * description, image (the uploaded photo's URL, or ""/"NA"). The multipart form of the same
     * call may carry the photo itself as a file part.
     */
    private Object add(Request req) {
        ServerState st = req.state();
        UserRecord u = req.user();
        String category = req.fieldOr("category", "");
        String issueType = req.fieldOr("issuetype", "");
        String description = req.fieldOr("description", "");
        String image = req.fieldOr("image", "");
        if (category.isEmpty() || issueType.isEmpty()) return answer("400", "Please choose what the complaint is about");
        LocalDate date = Dates.parse(req.field("issueDate"));
        LocalDate today = st.today();
        if (date == null) return answer("400", "Please choose the date of the issue");
        if (date.isAfter(today) || date.isBefore(today.minusDays(2))) {
            return answer("400", "The issue date must be between " + Dates.dmy(today.minusDays(2)) + " and " + Dates.dmy(today));
        }
        if (description.isEmpty()) return answer("400", "Please describe the issue");
        for (Complaint c : u.complaints) {
            if (Complaint.UNRESOLVED.equals(c.status) && c.category.equalsIgnoreCase(category)
                    && c.issueType.equalsIgnoreCase(issueType) && c.issueDate.equals(date)) {
                return answer("409", "You have already reported " + issueType + " for " + Dates.dmy(date));
            }
        }
        Request.Part file = req.filePart();
        if (file != null && file.data.length > 0) image = store(req, file);
        Complaint c = new Complaint();
        c.id = st.nextId();
        c.category = category;
        c.issueType = issueType;
        c.issueDate = date;
        c.description = description;
        c.image = image;
        c.createdAt = st.now();
        c.updatedAt = c.createdAt;
        u.complaints.add(c);
        return answer("200", "Complaint registered. Complaint number " + c.id);
    }

    /** A complaint with the keys of models.complaints.issue.Response / resolved.Response. */
    private static JsonObject item(Complaint c) {
        return Json.obj(
                "id", c.id,
                "category", c.category,
                "issueType", c.issueType,
                "issueDate", Dates.dmy(c.issueDate),
                "day", c.issueDate.getDayOfMonth(),
                "month", c.issueDate.getMonthValue(),
                "year", c.issueDate.getYear(),
                "description", c.description,
                "status", c.status,
                "resolutionComments", c.resolutionComments,
                "createdAt", Dates.iso(c.createdAt),
                "updatedAt", Dates.iso(c.updatedAt));
    }

    private static List<JsonObject> items(UserRecord u, String status) {
        List<Complaint> list = new ArrayList<>();
        for (Complaint c : u.complaints) if (status.equals(c.status)) list.add(c);
        list.sort(Comparator.comparing((Complaint c) -> c.issueDate).thenComparingLong(c -> c.id).reversed());
        List<JsonObject> out = new ArrayList<>();
        for (Complaint c : list) out.add(item(c));
        return out;
    }

    private Object unresolved(Request req) {
        List<JsonObject> list = items(req.user(), Complaint.UNRESOLVED);
        return Json.model(ModelIssue.class, Json.envelope("200", Json.arr(list),
                list.isEmpty() ? "No open complaints" : "Open complaints"));
    }

    private Object resolved(Request req) {
        List<JsonObject> list = items(req.user(), Complaint.RESOLVED);
        return Json.model(ResolvedIssueModel.class, Json.envelope("200", Json.arr(list),
                list.isEmpty() ? "No resolved complaints" : "Resolved complaints"));
    }

    // ------------------------------------------------------------------ photos

    /** Keeps the file part and gives the URL it is served back at. */
    private String store(Request req, Request.Part file) {
        String base = file.filename == null || file.filename.isEmpty() ? "photo.jpg" : file.filename;
        base = base.replaceAll("[^A-Za-z0-9._-]", "_");
        String name = req.state().nextId() + "_" + base;
        String type = file.contentType == null || file.contentType.isEmpty() ? "application/octet-stream" : file.contentType;
        uploads.put(name, new Object[]{type, file.data});
        String host = req.header("Host");
        if (host == null || host.isEmpty()) host = "127.0.0.1:" + req.server().port();
        String raw = req.rawPath();
        String prefix = raw.endsWith(req.route()) ? raw.substring(0, raw.length() - req.route().length()) : "/";
        if (!prefix.endsWith("/")) prefix += "/";
        return "http://" + host + prefix + UPLOADS + "?file=" + URLEncoder.encode(name, StandardCharsets.UTF_8);
    }

    /** Upload_Selfie.php: multipart part "file" (the photo) and "file_name"; no auth headers. */
    private Object upload(Request req) {
        Request.Part file = req.part("file");
        if (file == null || file.filename == null) file = req.filePart();
        if (file == null || file.data.length == 0) {
            return Json.model(ModelUploadImageFile.class, Json.obj("responsecode", "400", "status", false,
                    "message", "No image was sent"));
        }
        String url = store(req, file);
        return Json.model(ModelUploadImageFile.class, Json.obj("responsecode", "200", "status", true,
                "response", Json.obj("image", url), "message", "Image uploaded"));
    }

    /** Serves an uploaded photo back (its bytes). */
    private Object photo(Request req) {
        String name = req.query("file");
        Object[] f = name == null ? null : uploads.get(name);
        if (f == null) return Reply.status(404, Json.envelope("404", null, "No such image"));
        return Reply.status(200, f[1]);
    }
}
