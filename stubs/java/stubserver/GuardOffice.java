/*
 * Stand-in for the app's server (not the real service): the state and rules behind StubServer's
 * endpoints, all in memory. It keeps guards (sign-up progress, approval, access tokens, pictures),
 * customers, bookings with their visits, the notifications a guard sees and the mails it would
 * send. Every answer is computed from the request and this state.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

final class GuardOffice {

    /** One uploaded file: its name, content type and bytes. */
    static final class Upload {
        final String fileName, contentType;
        final byte[] bytes;

        Upload(String fileName, String contentType, byte[] bytes) {
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    private static final class Guard {
        int id;
        /** Sign-up screens done: 1 personal details, 2 social security, 3 services and pictures,
         *  4 employers, 5 referrals. */
        int step;
        boolean loggedInApproved;
        String email, password, fbId, token, regId = "", latitude = "", longitude = "", accountId = "";
        String profilePic = "", bondedId = "", referals = "", approve = "0", isOnline = "0";
        final Map<String, String> info = new LinkedHashMap<>(), documents = new LinkedHashMap<>();
        List<String> services = new ArrayList<>(), modes = new ArrayList<>(), dress = new ArrayList<>();
    }

    private static final class Customer {
        int id;
        String name, phone, pic = "";
    }

    /** A customer's booking of a guard (book_guard_id), with one visit per date it covers. */
    private static final class Booking {
        int id;
        Guard guard;
        Customer customer;
        String address, latitude, longitude, details, rate, service, bookFee = "0";
        final List<String> images = new ArrayList<>();
        final List<Visit> visits = new ArrayList<>();
    }

    /** One date of a booking (book_guard_details_id). Status 0 pending, 1 accepted, 2 started,
     *  3 complete, 4 declined, 5 cancelled. */
    private static final class Visit {
        int id, status;
        Booking booking;
        LocalDateTime start, startedAt, endedAt;
        final Map<String, String> bill = new LinkedHashMap<>();
        JsonObject report;
    }

    private static final String[][] SERVICES = {{"1", "Unarmed Security"}, {"2", "Armed Security"},
            {"3", "Event Security"}, {"4", "Mobile Patrol"}, {"5", "Executive Protection"}};
    private static final String[][] MODES = {{"1", "Standing Post"}, {"2", "Foot Patrol"}, {"3", "Vehicle Patrol"}};
    private static final String[][] DRESS = {{"1", "Uniform"}, {"2", "Business Suit"}, {"3", "Plain Clothes"}};
    private static final String[][] BONDED = {{"1", "Yes"}, {"2", "No"}};

    private static final List<String> GUARDED = Arrays.asList("change-password", "logout", "reg-id", "online",
            "guard-lat-long", "guard-profile", "add-guard-account", "guard-requests", "guard-notifications",
            "my-bookings", "booking-details", "accept-reject", "start-booking", "end-booking", "cancel-booking",
            "submit-report");

    /** The formats GeneralFunctions parses and sends. */
    private static final DateTimeFormatter YMD = DateTimeFormatter.ofPattern("yyyy-MM-dd", Locale.US);
    private static final DateTimeFormatter APP_DATE = DateTimeFormatter.ofPattern("MMM dd,yyyy", Locale.US);
    private static final DateTimeFormatter APP_TIME = DateTimeFormatter.ofPattern("hh:mm a", Locale.US);
    private static final DateTimeFormatter SENT_DATE = new DateTimeFormatterBuilder().parseCaseInsensitive()
            .appendPattern("dd MMM yyyy").toFormatter(Locale.US);
    private static final DateTimeFormatter SENT_TIME = new DateTimeFormatterBuilder().parseCaseInsensitive()
            .appendPattern("hh:mm a").toFormatter(Locale.US);
    private static final DateTimeFormatter STUB_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm", Locale.US);

    private final SecureRandom random = new SecureRandom();
    private final Map<Integer, Guard> guards = new LinkedHashMap<>();
    private final Map<Integer, Booking> bookings = new LinkedHashMap<>();
    private final Map<Integer, Visit> visits = new LinkedHashMap<>();
    private final List<JsonObject> notes = new ArrayList<>();
    private final Map<JsonObject, Guard> noteGuard = new IdentityHashMap<>();
    private final List<JsonObject> mails = new ArrayList<>();
    private final Map<String, Upload> files = new LinkedHashMap<>();
    private int nextGuard = 1, nextCustomer = 1, nextBooking = 1, nextNote = 1, nextFile = 1;

    volatile String currentVersion = System.getProperty("stub.version.current", "1");
    volatile String forcedVersion = System.getProperty("stub.version.forced", "0");

    // ---------------------------------------------------------------- the app's endpoints

    /** Answers one endpoint of the app's Api, or null for a name it does not know. */
    synchronized JsonObject api(String name, Map<String, String> p, Map<String, Upload> up) {
        switch (name) {
            case "version-list": return versionList();
            case "email-validation":
                String email = lower(p.get("email"));
                if (!isEmail(email)) return answer(0, "Please enter a valid email.");
                if (byEmail(email) != null) return answer(0, "This email is already registered.");
                return answer(1, "Email is available.");
            case "signup1": return signup1(p);
            case "signup2": return signup2(p);
            case "signup3": return signup3(p, up);
            case "signup4": return signup4(p);
            case "login": return login(p);
            case "forgot-password": return forgotPassword(p);
            case "services":
                return obj("success", 1, "msg", "Services.",
                        "services", catalog(SERVICES, "service_id", "service_name", null),
                        "operating_modes", catalog(MODES, "operating_mode_id", "mode_name", null),
                        "dress_code", catalog(DRESS, "dress_code_id", "dress_code_name", null),
                        "guard_bonded", catalog(BONDED, "bonded_id", "name", null));
            default: if (!GUARDED.contains(name)) return null;
        }
        Guard g = null;
        for (Guard each : guards.values()) {
            if (each.token != null && each.token.equals(p.get("access_token"))) g = each;
        }
        if (g == null) return answer(2, "Your session has expired. Please log in again.");
        switch (name) {
            case "change-password":
                String miss = missing(p, "old_password", "new_password");
                if (miss != null) return answer(0, miss + " is required.");
                if (g.password == null) return answer(0, "This account signs in with Facebook.");
                if (!g.password.equals(p.get("old_password"))) return answer(0, "Old password is incorrect.");
                if (p.get("new_password").length() < 6) return answer(0, "New password must be at least 6 characters.");
                g.password = p.get("new_password");
                return answer(1, "Password changed successfully.");
            case "logout":
                g.token = null;
                g.isOnline = "0";
                return answer(1, "Logged out successfully.");
            case "reg-id":
                if (missing(p, "reg_id") != null) return answer(0, "reg_id is required.");
                g.regId = p.get("reg_id");
                return answer(1, "Device registered.");
            case "online":
                String on = p.get("is_online");
                if (!"0".equals(on) && !"1".equals(on)) return answer(0, "is_online must be 0 or 1.");
                g.isOnline = on;
                return answer(1, on.equals("1") ? "You are now online." : "You are now offline.");
            case "guard-lat-long":
                if (!isNumber(p.get("latitude")) || !isNumber(p.get("longitude"))) {
                    return answer(0, "latitude and longitude must be numbers.");
                }
                g.latitude = p.get("latitude");
                g.longitude = p.get("longitude");
                return answer(1, "Location updated.");
            case "guard-profile": return guardProfile(g, p, up);
            case "add-guard-account":
                if (missing(p, "code") != null) return answer(0, "The bank did not return an authorization code.");
                g.accountId = "acct_" + p.get("code").trim();
                return answer(1, "Your bank account has been added.");
            case "guard-requests":
                JsonArray requests = new JsonArray();
                for (Booking b : bookings.values()) {
                    Visit first = b.guard == g ? pending(b) : null;
                    if (first != null) requests.add(datum(first));
                }
                return obj("success", 1, "msg", "Booking requests.", "data", requests);
            case "guard-notifications":
                JsonArray list = new JsonArray();
                for (int i = notes.size() - 1; i >= 0; i--) {
                    JsonObject n = notes.get(i);
                    if (noteGuard.get(n) != g) continue;
                    list.add(n.deepCopy());
                    n.addProperty("is_read", "1");
                }
                return obj("success", 1, "msg", "Notifications.", "notifications", list);
            case "my-bookings": return myBookings(g, p);
            case "booking-details":
                Visit v = visitOf(g, p.get("book_guard_details_id"));
                return v == null ? answer(0, "Booking not found.") : obj("success", 1, "msg", "Booking details.", "data", datum(v));
            case "accept-reject": return acceptReject(g, p);
            case "start-booking": return startBooking(g, p);
            case "end-booking": return endBooking(g, p);
            case "cancel-booking": return cancelBooking(g, p);
            default: return submitReport(g, p);
        }
    }

    private JsonObject versionList() {
        return obj("success", 1, "msg", "Current versions.",
                "data", obj("current_version", currentVersion, "forced_version", forcedVersion));
    }

    private JsonObject signup1(Map<String, String> p) {
        String miss = missing(p, "email", "first_name", "last_name", "dob", "hourly_rate");
        if (miss != null) return answer(0, miss + " is required.");
        String email = lower(p.get("email"));
        if (!isEmail(email)) return answer(0, "Please enter a valid email.");
        if (!isNumber(p.get("hourly_rate"))) return answer(0, "hourly_rate must be a number.");
        boolean hasPassword = missing(p, "password") == null, hasFb = missing(p, "fb_id") == null;
        if (!hasPassword && !hasFb) return answer(0, "password or fb_id is required.");
        if (hasPassword && p.get("password").length() < 6) return answer(0, "Password must be at least 6 characters.");
        // A stored guard id counts only with its own email; another email starts a new guard.
        Guard g = guards.get(toInt(p.get("user_guard_id")));
        if (g == null || !g.email.equals(email)) {
            if (byEmail(email) != null) return answer(0, "This email is already registered.");
            if (hasFb && byFb(p.get("fb_id")) != null) return answer(0, "This Facebook account is already registered.");
            g = new Guard();
            g.id = nextGuard++;
            g.email = email;
            g.token = newToken();
            guards.put(g.id, g);
        }
        if (hasPassword) g.password = p.get("password");
        if (hasFb) g.fbId = p.get("fb_id");
        for (Map.Entry<String, String> e : p.entrySet()) {
            if (!e.getKey().matches("email|password|fb_id|user_guard_id")) g.info.put(e.getKey(), e.getValue().trim());
        }
        g.step = Math.max(g.step, 1);
        return signupAnswer(g, "Personal details saved.", String.valueOf(Math.min(g.step, 3)));
    }

    private JsonObject signup2(Map<String, String> p) {
        String miss = missing(p, "user_guard_id", "social_security_no");
        if (miss != null) return answer(0, miss + " is required.");
        Guard g = guards.get(toInt(p.get("user_guard_id")));
        if (g == null) return answer(0, "Guard not found. Please start the sign-up again.");
        if (!p.get("social_security_no").trim().matches("\\d{3}-\\d{2}-\\d{4}")) {
            return answer(0, "Enter a valid social security number (123-45-6789).");
        }
        g.info.put("social_security_no", p.get("social_security_no").trim());
        g.step = Math.max(g.step, 2);
        return signupAnswer(g, "Social security number saved.", String.valueOf(Math.min(g.step, 3)));
    }

    private JsonObject signup3(Map<String, String> p, Map<String, Upload> up) {
        String miss = missing(p, "user_guard_id", "services", "dress_codes", "operating_modes", "bonded_id");
        if (miss != null) return answer(0, miss + " is required.");
        Guard g = guards.get(toInt(p.get("user_guard_id")));
        if (g == null) return answer(0, "Guard not found. Please start the sign-up again.");
        if (g.step < 2) return answer(0, "Please enter your social security number first.");
        for (String part : Arrays.asList("profile_pic", "license_pic", "registeration_card_image")) {
            if (!up.containsKey(part)) return answer(0, part + " is required.");
        }
        List<String> services = ids(p.get("services"), SERVICES), dress = ids(p.get("dress_codes"), DRESS),
                modes = ids(p.get("operating_modes"), MODES);
        if (services == null) return answer(0, "Select at least one known service.");
        if (dress == null) return answer(0, "Select at least one known dress code.");
        if (modes == null) return answer(0, "Select at least one known operating mode.");
        if (name(BONDED, p.get("bonded_id").trim()) == null) return answer(0, "Unknown bonded choice.");
        g.services = services;
        g.dress = dress;
        g.modes = modes;
        g.bondedId = p.get("bonded_id").trim();
        storeDocuments(g, up);
        g.step = Math.max(g.step, 3);
        return signupAnswer(g, "Services and pictures saved.", "3");
    }

    /** Serves the employers screen (no referals) and the referrals screen. */
    private JsonObject signup4(Map<String, String> p) {
        String miss = missing(p, "user_guard_id", "flag");
        if (miss != null) return answer(0, miss + " is required.");
        Guard g = guards.get(toInt(p.get("user_guard_id")));
        if (g == null) return answer(0, "Guard not found. Please start the sign-up again.");
        String flag = p.get("flag");
        if (!flag.equals("1") && !flag.equals("2")) return answer(0, "flag must be 1 or 2.");
        boolean any = false;
        if (p.containsKey("referals")) {
            if (g.step < 4) return answer(0, "Please fill in your employers first.");
            JsonArray list;
            try {
                list = JsonParser.parseString(p.get("referals")).getAsJsonArray();
                for (JsonElement e : list) {
                    String contact = text(e, "referal_contact");
                    if (contact.length() > 0 && contact.length() < 6) return answer(0, "Invalid phone number: " + contact);
                    any |= !(text(e, "referal_name") + text(e, "referal_address") + contact
                            + text(e, "referal_relationship")).isEmpty();
                }
            } catch (RuntimeException e) {
                return answer(0, "referals must be a JSON list of referrals.");
            }
            if (flag.equals("2") && !any) return answer(0, "Enter at least one referral.");
            g.referals = flag.equals("2") ? list.toString() : "";
            g.step = 5;
            return loginAnswer(g, "Sign-up complete. Your profile is under review.");
        }
        if (g.step < 3) return answer(0, "Please add your services and pictures first.");
        for (Map.Entry<String, String> e : p.entrySet()) {
            if (e.getKey().matches("(current|past)_employer_.*")) {
                g.info.put(e.getKey(), e.getValue().trim());
                any |= !e.getValue().trim().isEmpty();
            }
        }
        if (flag.equals("2") && !any) return answer(0, "Enter at least one employer detail.");
        g.step = Math.max(g.step, 4);
        JsonObject o = loginAnswer(g, "Employer details saved.");
        o.addProperty("form_status", g.step >= 5 ? "4" : "3");
        return o;
    }

    private JsonObject login(Map<String, String> p) {
        Guard g;
        if (missing(p, "fb_id") == null && missing(p, "email") != null) {
            g = byFb(p.get("fb_id"));
            if (g == null) return answer(3, "No account uses this Facebook login yet. Please sign up.");
        } else {
            String miss = missing(p, "email", "password");
            if (miss != null) return answer(0, miss + " is required.");
            g = byEmail(lower(p.get("email")));
            if (g == null) return answer(0, "No account found for this email.");
            if (g.password == null) return answer(0, "This account signs in with Facebook.");
            if (!g.password.equals(p.get("password"))) return answer(0, "Incorrect password.");
        }
        g.token = newToken();
        JsonObject o = loginAnswer(g, "Login successful.");
        if (g.approve.equals("1")) g.loggedInApproved = true;
        return o;
    }

    private JsonObject forgotPassword(Map<String, String> p) {
        if (missing(p, "email") != null) return answer(0, "email is required.");
        String email = lower(p.get("email"));
        Guard g = byEmail(email);
        if (g == null) return answer(0, "No account found for this email.");
        if (g.password == null) return answer(0, "This account signs in with Facebook.");
        g.password = newToken().substring(0, 8);
        mails.add(obj("to", email, "subject", "Your new password",
                "body", "Your new password is " + g.password + ". Change it after you log in."));
        return answer(1, "A new password has been sent to " + email + ".");
    }

    private JsonObject guardProfile(Guard g, Map<String, String> p, Map<String, Upload> up) {
        for (String key : Arrays.asList("first_name", "last_name", "phone_number")) {
            if (p.containsKey(key) && p.get(key).trim().isEmpty()) return answer(0, key + " must not be empty.");
        }
        if (p.containsKey("phone_number") && p.get("phone_number").trim().length() < 6) {
            return answer(0, "Invalid phone number.");
        }
        if (p.containsKey("bonded_id") && name(BONDED, p.get("bonded_id").trim()) == null) {
            return answer(0, "Unknown bonded choice.");
        }
        for (String key : Arrays.asList("first_name", "middle_name", "last_name", "phone_number")) {
            if (p.containsKey(key)) g.info.put(key, p.get(key).trim());
        }
        if (p.containsKey("bonded_id")) g.bondedId = p.get("bonded_id").trim();
        storeDocuments(g, up);
        return loginAnswer(g, "Profile updated successfully.");
    }

    /** Accepted, started and complete visits from start_date on, one list per day, and the
     *  visits in progress. */
    private JsonObject myBookings(Guard g, Map<String, String> p) {
        LocalDate from;
        try {
            from = LocalDate.parse(p.get("start_date").trim(), YMD);
        } catch (RuntimeException e) {
            return answer(0, "start_date is required (yyyy-MM-dd).");
        }
        TreeMap<LocalDate, JsonArray> days = new TreeMap<>();
        JsonArray onGoing = new JsonArray();
        for (Visit v : sorted(g)) {
            LocalDate day = v.start.toLocalDate();
            if (v.status >= 1 && v.status <= 3 && !day.isBefore(from)) {
                if (!days.containsKey(day)) days.put(day, new JsonArray());
                days.get(day).add(datum(v));
            }
            if (v.status == 2) {
                Booking b = v.booking;
                onGoing.add(obj("user_customer_id", "" + b.customer.id, "book_guard_id", "" + b.id,
                        "start_date", v.startedAt.format(APP_DATE), "start_time", v.startedAt.format(APP_TIME),
                        "first_name", b.customer.name, "profile_pic", b.customer.pic, "book_fee", b.bookFee,
                        "charge_rate", b.rate, "book_guard_details_id", "" + v.id));
            }
        }
        JsonArray data = new JsonArray();
        for (JsonArray day : days.values()) data.add(day);
        return obj("success", 1, "msg", days.isEmpty() ? "No bookings." : "My bookings.", "account_id", g.accountId,
                "data", data, "on_going", onGoing);
    }

    /** Status 1 accepts (flag 1 with the booking fee, 2 without), status 2 declines; either acts
     *  on every pending visit of the booking. */
    private JsonObject acceptReject(Guard g, Map<String, String> p) {
        Booking b = bookings.get(toInt(p.get("book_guard_id")));
        if (b == null || b.guard != g) return answer(0, "Booking not found.");
        String status = p.get("status");
        if (!"1".equals(status) && !"2".equals(status)) return answer(0, "status must be 1 (accept) or 2 (decline).");
        Visit first = pending(b);
        if (first == null) return answer(0, "This request has already been answered.");
        for (Visit v : b.visits) {
            if (v.status == 0) v.status = status.equals("1") ? 1 : 4;
        }
        if (status.equals("1")) b.bookFee = "1".equals(p.get("flag")) ? "1" : "0";
        note(first, status.equals("1") ? "2" : "3", "booking " + (status.equals("1") ? "accepted" : "declined")
                + " for " + when(first.start) + ".");
        return answer(1, status.equals("1") ? "Booking accepted." : "Booking declined.");
    }

    private JsonObject startBooking(Guard g, Map<String, String> p) {
        Visit v = visitOf(g, p.get("book_guard_details_id"));
        if (v == null) return answer(0, "Booking not found.");
        if (v.status != 1) return answer(0, statusText(v));
        LocalDateTime at = sentMoment(p.get("start_date"), p.get("start_time"));
        if (at == null) return answer(0, "start_date (dd MMM yyyy) and start_time (hh:mm a) are required.");
        v.startedAt = at;
        v.status = 2;
        note(v, "4", "booking started at " + at.format(APP_TIME) + ".");
        return answer(1, "Booking started.");
    }

    private JsonObject endBooking(Guard g, Map<String, String> p) {
        Visit v = visitOf(g, p.get("book_guard_details_id"));
        if (v == null) return answer(0, "Booking not found.");
        if (v.status != 2) return answer(0, statusText(v));
        LocalDateTime at = sentMoment(p.get("end_date"), p.get("end_time"));
        if (at == null) return answer(0, "end_date (dd MMM yyyy) and end_time (hh:mm a) are required.");
        if (at.isBefore(v.startedAt)) return answer(0, "The end is before the start of this booking.");
        for (String key : Arrays.asList("billing_hours", "sub_total", "total_payment")) {
            if (!isNumber(p.get(key))) return answer(0, key + " must be a number.");
        }
        for (String key : Arrays.asList("total_duration", "billing_hours", "sub_total", "total_payment")) {
            v.bill.put(key, p.containsKey(key) ? p.get(key) : "");
        }
        v.endedAt = at;
        v.status = 3;
        note(v, "5", "booking completed, total $" + p.get("total_payment") + ".");
        return answer(1, "Booking completed successfully.");
    }

    /** Flag 1 cancels this visit, flag 2 every visit of the booking not started yet. */
    private JsonObject cancelBooking(Guard g, Map<String, String> p) {
        Visit v = visitOf(g, p.get("book_guard_details_id"));
        if (v == null) return answer(0, "Booking not found.");
        String flag = p.get("flag");
        if (!"1".equals(flag) && !"2".equals(flag)) return answer(0, "flag must be 1 or 2.");
        if (v.status != 1) return answer(0, statusText(v));
        for (Visit each : flag.equals("1") ? Collections.singletonList(v) : v.booking.visits) {
            if (each.status <= 1) each.status = 5;
        }
        note(v, "6", flag.equals("1") ? "booking cancelled for " + when(v.start) + "." : "booking cancelled, all dates.");
        return answer(1, flag.equals("1") ? "Booking cancelled." : "All dates of this booking cancelled.");
    }

    /** The report goes with the booking's latest completed visit that has none yet. */
    private JsonObject submitReport(Guard g, Map<String, String> p) {
        Booking b = bookings.get(toInt(p.get("book_guard_id")));
        if (b == null || b.guard != g) return answer(0, "Booking not found.");
        if (missing(p, "user_customer_id") == null && !p.get("user_customer_id").equals("" + b.customer.id)) {
            return answer(0, "This customer does not belong to the booking.");
        }
        Visit target = null;
        for (Visit v : b.visits) {
            if (v.status == 3 && v.report == null && (target == null || v.endedAt.isAfter(target.endedAt))) target = v;
        }
        if (target == null) return answer(0, "There is no completed booking to report on.");
        JsonObject r = obj("comment", p.containsKey("comment") ? p.get("comment") : "");
        for (String key : Arrays.asList("safety_hazards", "security_violations", "property_damage", "unusal_incidents")) {
            String v = p.containsKey(key) ? p.get(key) : "0";
            if (!v.equals("0") && !v.equals("1")) return answer(0, key + " must be 0 or 1.");
            r.addProperty(key, v);
        }
        target.report = r;
        return answer(1, "Thank you, your report has been submitted.");
    }

    // ---------------------------------------------------------------- stub-only calls

    /** The customer and back-office side the app never calls, and state for tests. */
    synchronized JsonObject stub(String name, Map<String, String> p, Map<String, Upload> up) {
        if (name.equals("version")) {
            if (p.containsKey("current")) currentVersion = p.get("current").trim();
            if (p.containsKey("forced")) forcedVersion = p.get("forced").trim();
            return versionList();
        }
        if (name.equals("mail")) {
            JsonArray list = new JsonArray();
            for (JsonObject m : mails) {
                if (!p.containsKey("email") || m.get("to").getAsString().equals(lower(p.get("email")))) list.add(m);
            }
            return obj("success", 1, "msg", "Mails sent.", "mails", list);
        }
        if (!Arrays.asList("approve", "reject", "guard", "bookings", "book").contains(name)) return null;
        Guard g = p.containsKey("guard_id") ? guards.get(toInt(p.get("guard_id"))) : byEmail(lower(p.get("email")));
        if (g == null) return answer(0, "Guard not found (give guard_id or email).");
        if (name.equals("book")) return book(g, p, up);
        if (name.equals("bookings")) {
            JsonArray list = new JsonArray();
            for (Visit v : sorted(g)) {
                JsonObject j = datum(v);
                j.addProperty("service", v.booking.service);
                j.addProperty("ended_at", v.endedAt == null ? "" : v.endedAt.format(STUB_TIME));
                for (Map.Entry<String, String> e : v.bill.entrySet()) j.addProperty(e.getKey(), e.getValue());
                if (v.report != null) j.add("report", v.report);
                list.add(j);
            }
            return obj("success", 1, "msg", "Bookings, one entry per date.", "bookings", list);
        }
        if (!name.equals("guard")) {
            if (g.step < 5) return answer(0, "The guard has not finished the sign-up.");
            boolean yes = name.equals("approve");
            g.approve = yes ? "1" : "2";
            addNote(g, obj("first_name", "Admin", "profile_pic", "", "msg", yes ? "approved your profile."
                    : "could not approve your profile.", "book_guard_id", "", "book_guard_details_id", "",
                    "type", yes ? "7" : "8", "other_id", "" + g.id));
        }
        JsonObject j = profile(g);
        JsonObject info = new JsonObject(), docs = new JsonObject();
        for (Map.Entry<String, String> e : g.info.entrySet()) info.addProperty(e.getKey(), e.getValue());
        for (Map.Entry<String, String> e : g.documents.entrySet()) docs.addProperty(e.getKey(), e.getValue());
        j.add("details", info);
        j.add("documents", docs);
        return obj("success", 1, "msg", "Guard " + g.id + ".", "guard", j, "approve", g.approve, "signup_steps_done",
                g.step, "reg_id", g.regId, "latitude", g.latitude, "longitude", g.longitude,
                "account_id", g.accountId, "referals", g.referals);
    }

    private JsonObject book(Guard g, Map<String, String> p, Map<String, Upload> up) {
        if (!g.approve.equals("1")) return answer(0, "The guard is not approved.");
        String miss = missing(p, "customer_name", "address", "start");
        if (miss != null) return answer(0, miss + " is required.");
        LocalDateTime start = stubMoment(p.get("start"));
        if (start == null) return answer(0, "start must be yyyy-MM-dd HH:mm or +minutes.");
        String rate = missing(p, "rate") == null ? p.get("rate").trim() : g.info.get("hourly_rate");
        if (!isNumber(rate)) return answer(0, "rate must be a number.");
        int repeat = missing(p, "repeat") == null ? toInt(p.get("repeat")) : 1;
        int every = missing(p, "every_days") == null ? toInt(p.get("every_days")) : 7;
        if (repeat < 1 || repeat > 52 || every < 1) return answer(0, "repeat must be 1..52 and every_days at least 1.");
        String service = missing(p, "service") == null ? name(SERVICES, p.get("service").trim()) : "";
        if (service == null) return answer(0, "Unknown service id: " + p.get("service"));
        Customer c = new Customer();
        c.id = nextCustomer++;
        c.name = p.get("customer_name").trim();
        c.phone = p.containsKey("customer_phone") ? p.get("customer_phone").trim() : "";
        Booking b = new Booking();
        b.id = nextBooking++;
        b.guard = g;
        b.customer = c;
        b.address = p.get("address").trim();
        b.latitude = isNumber(p.get("latitude")) ? p.get("latitude").trim() : "0";
        b.longitude = isNumber(p.get("longitude")) ? p.get("longitude").trim() : "0";
        b.details = p.containsKey("details") ? p.get("details") : "";
        b.rate = rate;
        b.service = service;
        for (Map.Entry<String, Upload> e : up.entrySet()) {
            String file = store("customer" + c.id + "_" + e.getKey(), e.getValue());
            if (e.getKey().equals("profile_pic")) c.pic = file;
            else b.images.add(file);
        }
        bookings.put(b.id, b);
        JsonArray ids = new JsonArray();
        for (int i = 0; i < repeat; i++) {
            Visit v = new Visit();
            v.id = nextBooking++;
            v.booking = b;
            v.start = start.plusDays((long) i * every);
            b.visits.add(v);
            visits.put(v.id, v);
            ids.add("" + v.id);
        }
        note(b.visits.get(0), "1", "requested you for " + when(start) + (repeat > 1 ? ", recurring." : "."));
        return obj("success", 1, "msg", "Booking requested.", "book_guard_id", "" + b.id,
                "book_guard_details_ids", ids, "user_customer_id", "" + c.id);
    }

    // ---------------------------------------------------------------- files

    /** Keeps an upload under a new name and returns that name. */
    synchronized String store(String prefix, Upload u) {
        String ext = u.fileName == null ? "" : u.fileName.replaceAll("^.*?(\\.[A-Za-z0-9]{1,5})?$", "$1");
        String name = prefix.replaceAll("[^A-Za-z0-9_]", "") + "_" + (nextFile++) + ext.toLowerCase(Locale.US);
        files.put(name, new Upload(name, u.contentType, u.bytes));
        return name;
    }

    synchronized Upload file(String name) {
        return files.get(name);
    }

    private void storeDocuments(Guard g, Map<String, Upload> up) {
        for (Map.Entry<String, Upload> e : up.entrySet()) {
            String name = store("guard" + g.id + "_" + e.getKey(), e.getValue());
            if (e.getKey().equals("profile_pic")) g.profilePic = name;
            else g.documents.put(e.getKey(), name);
        }
    }

    // ---------------------------------------------------------------- answers

    /** A JSON object from name/value pairs; values are strings, numbers or JSON. */
    private static JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            Object v = pairs[i + 1];
            if (v instanceof JsonElement) o.add((String) pairs[i], (JsonElement) v);
            else if (v instanceof Number) o.addProperty((String) pairs[i], (Number) v);
            else o.addProperty((String) pairs[i], v == null ? "" : v.toString());
        }
        return o;
    }

    private static JsonObject answer(int success, String msg) {
        return obj("success", success, "msg", msg);
    }

    private static JsonObject signupAnswer(Guard g, String msg, String formStatus) {
        return obj("success", 1, "msg", msg, "user_guard_id", "" + g.id, "form_status", formStatus);
    }

    /** PojoLogin. form_status routes the login screen; first_login stays "0" until a login has
     *  seen the guard approved. */
    private JsonObject loginAnswer(Guard g, String msg) {
        JsonObject o = signupAnswer(g, msg, g.step >= 5 ? "4" : "" + Math.min(g.step, 3));
        o.add("profile", profile(g));
        o.addProperty("is_online", toInt(g.isOnline));
        o.addProperty("approve", g.approve);
        o.addProperty("first_login", g.loggedInApproved ? "1" : "0");
        return o;
    }

    private JsonObject profile(Guard g) {
        JsonObject o = obj("user_guard_id", "" + g.id, "email", g.email, "fb_id", g.fbId, "is_online", g.isOnline,
                "access_token", g.token, "profile_pic", g.profilePic);
        for (String key : Arrays.asList("hourly_rate", "country_code", "middle_name", "phone_number", "first_name",
                "last_name", "resume_headline", "dob")) {
            o.addProperty(key, g.info.containsKey(key) ? g.info.get(key) : "");
        }
        JsonArray services = new JsonArray();
        for (String id : g.services) services.add(obj("id", id, "service_name", name(SERVICES, id)));
        o.add("services_list", services);
        o.add("operating_mode", catalog(MODES, "operating_mode_id", "mode_name", g.modes));
        o.add("dress_code", catalog(DRESS, "dress_code_id", "dress_code_name", g.dress));
        o.add("bonded", catalog(BONDED, "bonded_id", "name", Collections.singletonList(g.bondedId)));
        JsonArray images = new JsonArray();
        for (String file : g.documents.values()) images.add(obj("image", file));
        o.add("guard_images", images);
        return o;
    }

    /** Datum: the actual_start_* and booking_start_* fields carry the planned start, start_date and
     *  start_time the moment the guard started (the planned one before). */
    private JsonObject datum(Visit v) {
        Booking b = v.booking;
        LocalDateTime shown = v.startedAt != null ? v.startedAt : v.start;
        JsonArray images = new JsonArray();
        for (String file : b.images) images.add(obj("image", file));
        return obj("id", "" + v.id, "book_guard_id", "" + b.id, "book_guard_details_id", "" + v.id,
                "user_customer_id", "" + b.customer.id, "first_name", b.customer.name, "profile_pic", b.customer.pic,
                "phone_number", b.customer.phone, "address", b.address, "latitude", b.latitude,
                "longitude", b.longitude, "details", b.details,
                "booking_start_date", v.start.format(APP_DATE), "booking_start_time", v.start.format(APP_TIME),
                "actual_start_date1", v.start.format(APP_DATE), "actual_start_time1", v.start.format(APP_TIME),
                "actual_start_date", v.start.format(YMD), "actual_start_time", v.start.format(APP_TIME),
                "start_date", shown.format(APP_DATE), "start_time", shown.format(APP_TIME),
                "reccurring_event", b.visits.size() > 1 ? "1" : "0", "book_fee", b.bookFee, "charge_rate", b.rate,
                "booking_status", "" + v.status, "images", images);
    }

    /** Rows of a catalog as objects; only the given ids when ids is not null. */
    private static JsonArray catalog(String[][] rows, String idKey, String nameKey, List<String> ids) {
        JsonArray list = new JsonArray();
        for (String[] row : rows) {
            if (ids == null || ids.contains(row[0])) list.add(obj(idKey, row[0], nameKey, row[1]));
        }
        return list;
    }

    /** A notification about a visit, shown with the customer's name and picture. */
    private void note(Visit v, String type, String msg) {
        Booking b = v.booking;
        addNote(b.guard, obj("first_name", b.customer.name, "profile_pic", b.customer.pic, "msg", msg,
                "book_guard_id", "" + b.id, "book_guard_details_id", "" + v.id, "type", type,
                "other_id", "" + b.customer.id));
    }

    private void addNote(Guard g, JsonObject n) {
        n.addProperty("notification_id", "" + (nextNote++));
        n.addProperty("is_read", "0");
        notes.add(n);
        noteGuard.put(n, g);
    }

    // ---------------------------------------------------------------- lookups and checks

    private Guard byEmail(String email) {
        for (Guard g : guards.values()) {
            if (g.email.equals(email)) return g;
        }
        return null;
    }

    private Guard byFb(String fbId) {
        for (Guard g : guards.values()) {
            if (fbId.equals(g.fbId)) return g;
        }
        return null;
    }

    private static Visit pending(Booking b) {
        for (Visit v : b.visits) {
            if (v.status == 0) return v;
        }
        return null;
    }

    /** A visit of this guard by its id; a booking id (as a new-request notification carries) gives
     *  the booking's first visit. */
    private Visit visitOf(Guard g, String id) {
        Visit v = visits.get(toInt(id));
        if (v == null && bookings.containsKey(toInt(id))) v = bookings.get(toInt(id)).visits.get(0);
        return v != null && v.booking.guard == g ? v : null;
    }

    private List<Visit> sorted(Guard g) {
        List<Visit> list = new ArrayList<>();
        for (Visit v : visits.values()) {
            if (v.booking.guard == g) list.add(v);
        }
        list.sort(Comparator.comparing((Visit v) -> v.start));
        return list;
    }

    private static String statusText(Visit v) {
        switch (v.status) {
            case 0: return "Accept the booking first.";
            case 1: return "The booking has not started yet.";
            case 2: return "The booking is already in progress.";
            case 3: return "The booking is already complete.";
            default: return "The booking was cancelled or declined.";
        }
    }

    private static String when(LocalDateTime t) {
        return t.format(APP_DATE) + " " + t.format(APP_TIME);
    }

    private static LocalDateTime sentMoment(String date, String time) {
        try {
            return LocalDateTime.of(LocalDate.parse(date.trim(), SENT_DATE), LocalTime.parse(time.trim(), SENT_TIME));
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** "yyyy-MM-dd HH:mm", or "+N" minutes from now. */
    private static LocalDateTime stubMoment(String s) {
        try {
            s = s.trim();
            if (s.startsWith("+")) return LocalDateTime.now().withSecond(0).withNano(0).plusMinutes(Long.parseLong(s.substring(1)));
            return LocalDateTime.parse(s, STUB_TIME);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The ids of a JSON list, or null when it is empty, malformed or names an unknown id. */
    private static List<String> ids(String json, String[][] rows) {
        List<String> out = new ArrayList<>();
        try {
            for (JsonElement e : JsonParser.parseString(json).getAsJsonArray()) {
                String id = e.getAsString().trim();
                if (name(rows, id) == null) return null;
                if (!out.contains(id)) out.add(id);
            }
        } catch (RuntimeException e) {
            return null;
        }
        return out.isEmpty() ? null : out;
    }

    private static String name(String[][] rows, String id) {
        for (String[] row : rows) {
            if (row[0].equals(id)) return row[1];
        }
        return null;
    }

    /** The first key that is absent, blank or the text "null"; null when all are given. */
    private static String missing(Map<String, String> p, String... keys) {
        for (String key : keys) {
            String v = p.get(key);
            if (v == null || v.trim().isEmpty() || v.trim().equals("null")) return key;
        }
        return null;
    }

    private static String text(JsonElement e, String key) {
        JsonElement v = e.getAsJsonObject().get(key);
        return v != null && v.isJsonPrimitive() ? v.getAsString().trim() : "";
    }

    private static boolean isEmail(String s) {
        return s != null && s.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    }

    private static boolean isNumber(String s) {
        try {
            Double.parseDouble(s.trim());
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    private static int toInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private static String lower(String s) {
        return s == null ? null : s.trim().toLowerCase(Locale.US);
    }

    private String newToken() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 32; i++) sb.append(Character.forDigit(random.nextInt(16), 16));
        return sb.toString();
    }
}
