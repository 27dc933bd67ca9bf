package com.solderia.milk.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solderia.milk.adapters.api_insatlled_user.InstalledUserDataModel;
import com.solderia.milk.models.addressLatLng.ModelLatLngAdded;
import com.solderia.milk.models.forceupdate.ForceUpdate;
import com.solderia.milk.models.login.LoginCreditentials;
import com.solderia.milk.models.login.ModelLogout;
import com.solderia.milk.models.myprofile.Myprofile;
import com.solderia.milk.models.myprofile.updatepin.UpdatePIN;
import com.solderia.milk.models.register.ModelOTP;
import com.solderia.milk.models.register.ModelRegister;
import com.solderia.milk.models.register.ModelResendOTP;
import com.solderia.milk.models.register.areaInfo.ModelAreaName;
import com.solderia.milk.models.register.getpinarea.AreaPinCode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's backend server: accounts. App version, locations/pincodes/areas,
 * registration with OTP activation, login/logout, the forgotten-PIN flow, the profile (name,
 * PIN, address) and the map location.
 */
public class AccountApi {

    public void register(BackendServer s) {
        s.get("user/appversion", this::appVersion);
        s.get("service/location", this::locations);
        s.get("service/pincode", this::pincodes);
        s.get("service/area", this::areas);
        s.post("user/register", this::registerUser);
        s.post("user/resendotp", this::resendOtp);
        s.post("user/activate", this::activate);
        s.post("user/login", this::login);
        s.post("user/logout", this::logout);
        s.post("user/forgotpassword", this::forgotOtp);
        s.post("user/forgotpassword/validateotp", this::verifyForgotOtp);
        s.post("user/changepassword", this::changePassword);
        s.get("user/profile", this::profile);
        s.post("user/profile/change/name", this::changeName);
        s.post("user/profile/change/pin", this::changePin);
        s.post("user/profile/change/address", this::changeAddress);
        s.post("user/set/location", req -> latLng(req, false));
        s.post("user/update/location", req -> latLng(req, true));
        s.post("user/install", this::storeDevice);
    }

    // ------------------------------------------------------------------ catalogue

    private Object appVersion(Request req) {
        Seed.AppVersion v = req.state().seed.appVersion;
        JsonObject r = Json.obj("id", 1, "version", v.version, "forceUpdate", v.forceUpdate,
                "message", v.message, "createdAt", "2024-01-01T00:00:00", "updatedAt", "2024-01-01T00:00:00");
        return Json.model(ForceUpdate.class, Json.envelope("200", r, "App version"));
    }

    private Object locations(Request req) {
        JsonArray list = new JsonArray();
        for (Seed.Location l : req.state().seed.locations) list.add(Json.obj("id", l.id, "location", l.name));
        // models.register.location.Response declares no keys yet (Register reads getId() and
        // getLocation()), so the entries are written as they are: {id, location}.
        return Json.envelope("200", list, "Locations");
    }

    private Object pincodes(Request req) {
        Seed.Location l = req.state().seed.location(req.fieldOr("location_id", ""));
        if (l == null) {
            return Json.model(AreaPinCode.class, Json.envelope("404", new JsonArray(), "No pincodes found for this city"));
        }
        JsonArray list = new JsonArray();
        for (Seed.Pincode p : l.pincodes) {
            List<String> areas = new ArrayList<>();
            for (Seed.Area a : p.areas) areas.add(a.name);
            list.add(Json.obj("id", p.id, "pincode", p.pincode, "listAreas", Json.arr(areas),
                    "createdAt", "2024-01-01T00:00:00", "updatedAt", "2024-01-01T00:00:00"));
        }
        return Json.model(AreaPinCode.class, Json.envelope("200", list, "Pincodes"));
    }

    private Object areas(Request req) {
        Seed seed = req.state().seed;
        String pincodeId = req.fieldOr("pincode_id", "");
        String locationId = req.fieldOr("location_id", "");
        Seed.Pincode p = seed.pincode(pincodeId);
        Seed.Location owner = seed.locationOfPincode(pincodeId);
        if (p == null || (!locationId.isEmpty() && owner != null && !String.valueOf(owner.id).equals(locationId))) {
            return Json.model(ModelAreaName.class, Json.envelope("404", new JsonArray(), "No areas found for this pincode"));
        }
        JsonArray list = new JsonArray();
        for (Seed.Area a : p.areas) list.add(Json.obj("id", a.id, "area", a.name));
        return Json.model(ModelAreaName.class, Json.envelope("200", list, "Areas"));
    }

    // ------------------------------------------------------------------ register and activate

    private Object registerUser(Request req) {
        ServerState st = req.state();
        String name = req.fieldOr("name", "");
        String mobile = req.fieldOr("mobile", "");
        String pin = req.fieldOr("password", "");
        if (name.isEmpty()) return registerAnswer("400", "Enter Name");
        if (!mobile.matches("\\d{10}")) return registerAnswer("400", "Enter a Valid Mobile number");
        if (!pin.matches("\\d{4}")) return registerAnswer("400", "PIN should be 4 digits");
        UserRecord existing = st.user(mobile);
        if (existing != null && existing.activated) {
            return registerAnswer("409", "This mobile number is already registered. Please login");
        }
        String pincodeId = req.fieldOr("Pincodeid", "");
        String areaId = req.fieldOr("Localityid", "");
        String problem = addressProblem(st.seed, pincodeId, areaId);
        if (problem != null) return registerAnswer("400", problem);

        UserRecord u = existing != null ? existing : new UserRecord();
        if (existing == null) {
            u.id = st.nextId();
            u.mobile = mobile;
            u.createdAt = st.now();
            u.referralCode = mobile;
            st.users.put(mobile, u);
        }
        u.registration.clear();
        JsonObject body = req.jsonObject();
        if (body != null) {
            for (Map.Entry<String, JsonElement> e : body.entrySet()) {
                if (!e.getKey().equals("password")) u.registration.put(e.getKey(), Json.str(body, e.getKey()));
            }
        } else {
            for (Map.Entry<String, List<String>> e : req.form().entrySet()) {
                if (!e.getKey().equals("password") && !e.getValue().isEmpty()) u.registration.put(e.getKey(), e.getValue().get(0));
            }
        }
        u.name = name;
        u.pin = pin;
        u.email = req.fieldOr("email", u.email);
        u.referredBy = req.fieldOr("referalID", req.fieldOr("referral", ""));
        setAddress(st, u, req.fieldOr("addressLine1", ""), req.fieldOr("addressLine2", ""),
                req.fieldOr("addressLine3", ""), req.fieldOr("landMark", ""), areaId, pincodeId, req.fieldOr("city", ""));
        u.updatedAt = st.now();
        st.newOtp(mobile);
        return registerAnswer("200", "Registered successfully. An OTP has been sent to " + mobile);
    }

    private static Object registerAnswer(String code, String message) {
        return Json.model(ModelRegister.class, Json.envelope(code, null, message));
    }

    /** Null when the pincode and area ids name a seed pincode and one of its areas. */
    static String addressProblem(Seed seed, String pincodeId, String areaId) {
        Seed.Pincode p = seed.pincode(pincodeId);
        if (p == null) return "Select Pincode";
        for (Seed.Area a : p.areas) if (String.valueOf(a.id).equals(areaId)) return null;
        return "Select Area Name";
    }

    static void setAddress(ServerState st, UserRecord u, String l1, String l2, String l3, String landMark,
                           String areaId, String pincodeId, String city) {
        u.addressLine1 = l1;
        u.addressLine2 = l2;
        u.addressLine3 = l3;
        u.landMark = landMark;
        u.localityId = areaId;
        u.pincodeId = pincodeId;
        Seed.Location loc = st.seed.locationOfPincode(pincodeId);
        u.locationId = loc == null ? "" : String.valueOf(loc.id);
        u.city = city == null || city.isEmpty() ? (loc == null ? "" : loc.name) : city;
    }

    private Object resendOtp(Request req) {
        ServerState st = req.state();
        String mobile = req.fieldOr("mobile", "");
        UserRecord u = st.user(mobile);
        if (u == null) return Json.model(ModelResendOTP.class, Json.envelope("404", null, "This mobile number is not registered"));
        if (u.activated) {
            return Json.model(ModelResendOTP.class, Json.envelope("409", null, "Your account is already activated. Please login"));
        }
        st.newOtp(mobile);
        return Json.model(ModelResendOTP.class, Json.envelope("200", null, "OTP sent to " + mobile));
    }

    private Object activate(Request req) {
        ServerState st = req.state();
        String mobile = req.fieldOr("mobile", "");
        String otp = req.fieldOr("otp", "");
        UserRecord u = st.user(mobile);
        if (u == null) return otpAnswer("404", "This mobile number is not registered");
        if (u.activated) return otpAnswer("409", "Your account is already activated. Please login");
        String sent = st.otps.get(mobile);
        if (sent == null || !sent.equals(otp)) return otpAnswer("400", "Invalid OTP");
        st.otps.remove(mobile);
        u.activated = true;
        u.updatedAt = st.now();
        return otpAnswer("200", "Your account has been activated");
    }

    private static Object otpAnswer(String code, String message) {
        return Json.model(ModelOTP.class, Json.envelope(code, null, message));
    }

    // ------------------------------------------------------------------ login

    private Object login(Request req) {
        ServerState st = req.state();
        String mobile = req.fieldOr("mobile", "");
        String pin = req.fieldOr("password", "");
        UserRecord u = st.user(mobile);
        if (u == null) return loginAnswer("404", null, "This mobile number is not registered. Please register");
        if (!u.activated) return loginAnswer("403", null, "Your account is not activated. Please activate your account");
        if (!pin.equals(u.pin)) return loginAnswer("400", null, "Invalid mobile number or PIN");
        u.loggedIn = true;
        String token = req.fieldOr("firebasetoken", "");
        if (!token.isEmpty()) u.firebaseToken = token;
        JsonObject r = Json.obj("id", u.id, "city", u.city, "fullname", u.name, "mobile", u.mobile,
                "email", u.email, "enabled", "true", "locked", "false", "role", Json.arr(List.of("USER")));
        return loginAnswer("200", r, "Login successful");
    }

    private static Object loginAnswer(String code, JsonObject r, String message) {
        return Json.model(LoginCreditentials.class, Json.envelope(code, r, message));
    }

    private Object logout(Request req) {
        UserRecord u = req.user();
        u.loggedIn = false;
        return Json.model(ModelLogout.class, Json.envelope("200", null, "Logged out"));
    }

    /**
     * UpdateLoginDeviceDetails.onStoreInslattedDevice (form fields device_id = " Milk " + mobile,
     * device_name, install_at, version; no headers): the device the user logged in on.
     */
    private Object storeDevice(Request req) {
        ServerState st = req.state();
        String deviceId = req.fieldOr("device_id", "");
        String mobile = deviceId.replaceAll("\\D", "");
        UserRecord u = st.user(mobile);
        if (u == null) return Json.model(InstalledUserDataModel.class, Json.envelope("404", null, "Unknown user"));
        u.device.clear();
        for (String k : new String[]{"device_id", "device_name", "install_at", "version"}) {
            u.device.put(k, req.fieldOr(k, ""));
        }
        return Json.model(InstalledUserDataModel.class, Json.envelope("200", null, "Device stored"));
    }

    // ------------------------------------------------------------------ forgotten PIN

    private Object forgotOtp(Request req) {
        ServerState st = req.state();
        String mobile = req.fieldOr("mobile", "");
        UserRecord u = st.user(mobile);
        if (u == null) return otpAnswer("404", "This mobile number is not registered");
        if (!u.activated) return otpAnswer("403", "Your account is not activated. Please activate your account");
        u.pinResetAllowed = false;
        st.newOtp(mobile);
        return otpAnswer("200", "OTP sent to " + mobile);
    }

    private Object verifyForgotOtp(Request req) {
        ServerState st = req.state();
        String mobile = req.fieldOr("mobile", "");
        String otp = req.fieldOr("otp", "");
        UserRecord u = st.user(mobile);
        if (u == null) return otpAnswer("404", "This mobile number is not registered");
        String sent = st.otps.get(mobile);
        if (!u.activated || sent == null || !sent.equals(otp)) return otpAnswer("400", "Invalid OTP");
        st.otps.remove(mobile);
        u.pinResetAllowed = true;
        return otpAnswer("200", "OTP verified");
    }

    private Object changePassword(Request req) {
        ServerState st = req.state();
        String mobile = req.fieldOr("mobile", "");
        String pin = req.fieldOr("password", "");
        String again = req.fieldOr("matchpassword", "");
        UserRecord u = st.user(mobile);
        if (u == null) return otpAnswer("404", "This mobile number is not registered");
        if (!u.pinResetAllowed) return otpAnswer("403", "Verify the OTP first");
        if (!pin.matches("\\d{4}")) return otpAnswer("400", "PIN length should be 4 digit");
        if (!pin.equals(again)) return otpAnswer("400", "PIN Mismatched");
        u.pin = pin;
        u.pinResetAllowed = false;
        u.updatedAt = st.now();
        return otpAnswer("200", "Your Password has been Changed Successfully");
    }

    // ------------------------------------------------------------------ profile

    private Object profile(Request req) {
        UserRecord u = req.user();
        Seed seed = req.state().seed;
        Seed.Pincode p = seed.pincode(u.pincodeId);
        Seed.Area a = seed.area(u.localityId);
        JsonObject r = Json.obj(
                "id", u.id,
                "fullname", u.name,
                "email", u.email,
                "mobile", u.mobile,
                "address1", u.addressLine1,
                "address2", u.addressLine2,
                "address3", u.addressLine3,
                "landMark", u.landMark,
                "locality", a == null ? "" : a.name,
                "city", u.city,
                "pincode", p == null ? "" : p.pincode,
                "locationID", u.locationId,
                "country", "India",
                "enable", true,
                "locked", false,
                "lat", u.locationSet ? String.valueOf(u.latitude) : "",
                "lang", u.locationSet ? String.valueOf(u.longitude) : "",
                "referalID", u.referralCode,
                "walletBalance", Payments.money(u.walletBalance),
                "signUpBonusReceived", u.signUpBonusReceived,
                "aadharNumber", u.aadharNumber,
                "fireBaseKey", u.firebaseToken,
                "createdAt", Dates.iso(u.createdAt),
                "updatedAt", Dates.iso(u.updatedAt));
        return Json.model(Myprofile.class, Json.envelope("200", r, "Profile"));
    }

    private static Object updateAnswer(String code, String message) {
        return Json.model(UpdatePIN.class, Json.envelope(code, null, message));
    }

    private Object changeName(Request req) {
        UserRecord u = req.user();
        String name = req.fieldOr("name", "");
        String aadhar = req.fieldOr("aadharnumber", "");
        if (name.isEmpty() && aadhar.isEmpty()) return updateAnswer("400", "Enter Name");
        if (!name.isEmpty()) u.name = name;
        if (!aadhar.isEmpty()) u.aadharNumber = aadhar;
        u.updatedAt = req.state().now();
        return updateAnswer("200", "Profile updated successfully");
    }

    private Object changePin(Request req) {
        UserRecord u = req.user();
        String old = req.fieldOr("oldpassword", "");
        String pin = req.fieldOr("password", "");
        String again = req.fieldOr("matchpassword", "");
        if (!old.equals(u.pin)) return updateAnswer("400", "Old PIN is incorrect");
        if (!pin.matches("\\d{4}")) return updateAnswer("400", "PIN should be 4 digits");
        if (!pin.equals(again)) return updateAnswer("400", "PIN Mismatched");
        u.pin = pin;
        u.updatedAt = req.state().now();
        return updateAnswer("200", "PIN changed successfully");
    }

    private Object changeAddress(Request req) {
        UserRecord u = req.user();
        ServerState st = req.state();
        String pincodeId = req.fieldOr("Pincodeid", "");
        String areaId = req.fieldOr("Localityid", "");
        String problem = addressProblem(st.seed, pincodeId, areaId);
        if (problem != null) return updateAnswer("400", problem);
        String l1 = req.fieldOr("addressLine1", "");
        if (l1.isEmpty()) return updateAnswer("400", "Enter the address");
        setAddress(st, u, l1, req.fieldOr("addressLine2", ""), req.fieldOr("addressLine3", ""),
                req.fieldOr("landMark", ""), areaId, pincodeId, req.fieldOr("city", ""));
        u.updatedAt = st.now();
        return updateAnswer("200", "Address updated successfully");
    }

    private Object latLng(Request req, boolean update) {
        UserRecord u = req.user();
        double lat, lng;
        try {
            lat = Double.parseDouble(req.fieldOr("latitude", ""));
            lng = Double.parseDouble(req.fieldOr("longitude", ""));
        } catch (NumberFormatException e) {
            return Json.model(ModelLatLngAdded.class, Json.envelope("400", null, "Location not valid"));
        }
        if (Math.abs(lat) > 90 || Math.abs(lng) > 180) {
            return Json.model(ModelLatLngAdded.class, Json.envelope("400", null, "Location not valid"));
        }
        u.latitude = lat;
        u.longitude = lng;
        u.mapAddress = req.fieldOr("address", "");
        u.locationSet = true;
        u.updatedAt = req.state().now();
        return Json.model(ModelLatLngAdded.class, Json.envelope("200", null,
                update ? "Location updated successfully" : "Location added successfully"));
    }
}
