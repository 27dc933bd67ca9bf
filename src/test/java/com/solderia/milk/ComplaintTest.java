/*
 * Exercises the complaint screens against the test server with its clock at 5 Dec 2026. A
 * complaint is raised either through the form dialog, including a camera photo whose upload must
 * finish before sending, or directly through the app's service call in raiseLateDelivery.
 * ComplaintApi.resolve then changes complaints on the server side. After each change the test goes
 * back so that ReportorComplaints reloads, and countsShown waits until both counts have text
 * before anything is asserted. Two tests idle the main looper and check that nothing changed when
 * the form is empty or there is nothing to list.
 */
package com.solderia.milk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;


import com.solderia.milk.activity.MainActivity;
import com.solderia.milk.adapters.ComplaintsAdapter;
import com.solderia.milk.common.Details;
import com.solderia.milk.fragments.ChangeMySubscription;
import com.solderia.milk.fragments.Home;
import com.solderia.milk.fragments.complaints.IssuseFragment;
import com.solderia.milk.fragments.complaints.ListOfComplaints;
import com.solderia.milk.fragments.complaints.ReportorComplaints;
import com.solderia.milk.fragments.complaints.ResolvedFragment;
import com.solderia.milk.fragments.userProfile.UserProfile;
import com.solderia.milk.server.Complaint;
import com.solderia.milk.server.ComplaintApi;
import com.solderia.milk.server.UserRecord;
import com.solderia.milk.utils.Utils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDateTime;

/** Complaints: the counts, raising one (with a photo), and the unresolved and resolved lists. */
public class ComplaintTest extends AppTestBase {

    static final String MOBILE = "9876543210";
    static final String PIN = "1234";

    UserRecord signedInOn5Dec() {
        UserRecord user = signIn(MOBILE, PIN);
        // The form's date field is filled from the server's time, which gives 05-12-2026 here.
        server.setNow(LocalDateTime.of(2026, 12, 5, 9, 0));
        return user;
    }

    ReportorComplaints openComplaints() {
        launch();
        waitForScreen(Home.class).getView().findViewById(R.id.lay_complaints).performClick();
        // countsShown is also used after onBackPressed, to wait for the reloaded counts.
        return countsShown();
    }

    ReportorComplaints countsShown() {
        ReportorComplaints complaints = waitForScreen(ReportorComplaints.class);
        waitFor("counts", () -> text(complaints, R.id.issues).length() > 0 && text(complaints, R.id.resolved).length() > 0);
        return complaints;
    }

    ListOfComplaints openDeliveryTopics() {
        openComplaints().getView().findViewById(R.id.delivery).performClick();
        return waitForScreen(ListOfComplaints.class);
    }

    /** Delivery's "Late Delivery" topic, once the server's time is known: the complaint form. */
    Dialog openLateDeliveryForm() {
        ListOfComplaints topics = openDeliveryTopics();
        // The adapter keeps the server's time in its static map serve; the topic is tapped only
        // once the Year entry is there.
        waitFor("server time", () -> ComplaintsAdapter.serve.containsKey("Year"));
        Dialog before = ShadowDialog.getLatestDialog();
        rowWithText(topics.getView(), "Late Delivery").performClick();
        // The form is recognised by its message field.
        return waitForDialog(before, R.id.message);
    }

    /** A Late Delivery complaint of 5 Dec, sent as the complaint form sends it. */
    void raiseLateDelivery() throws Exception {
        // Calls the service synchronously with execute(), using the same token, API type and
        // address the app sends, so the complaint exists on the server before any screen opens;
        // the image field is left empty.
        Utils.getRetroService(RuntimeEnvironment.getApplication()).onAddComplaints(Details.generateHeaderToken(MOBILE, PIN),
                Details.API_TYPE, Details.getLocalIpAddress(), "Delivery", "Late Delivery", "05-12-2026", "Milk came at 9", "")
                .execute();
    }

    @Test
    public void raisingComplaintWithPhotoCountsIt() {
        UserRecord user = signedInOn5Dec();
        Dialog form = openLateDeliveryForm();
        assertEquals("05-12-2026", ((TextView) form.findViewById(R.id.issuedate)).getText().toString());
        ((TextView) form.findViewById(R.id.message)).setText("Milk came at 9");

        // The first tap asks for the camera and storage; Android grants them, the user taps again.
        form.findViewById(R.id.take_img).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With the permissions granted, the second tap starts the camera for a result.
        form.findViewById(R.id.take_img).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertEquals(MainActivity.TAKE_PHOTO_CODE, camera.requestCode);
        // A bitmap in the "data" extra is the form in which ACTION_IMAGE_CAPTURE returns a
        // thumbnail when no output file is given.
        Bitmap photo = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        // The upload's URL lands in the static imageUrlPath, which is awaited before sending.
        waitFor("photo uploaded", () -> ListOfComplaints.imageUrlPath.startsWith("http://"));

        form.findViewById(R.id.view_invent_accept).performClick();
        waitFor("complaint sent", () -> !form.isShowing());
        Complaint sent = user.complaints.get(0);
        assertEquals("Delivery", sent.category);
        assertEquals("Late Delivery", sent.issueType);
        assertEquals("Milk came at 9", sent.description);
        // The stored image URL points at the test server on the loopback address.
        assertTrue(sent.image.startsWith("http://127.0.0.1:" + server.port()));

        // Going back reloads the counts screen.
        activity.onBackPressed();
        ReportorComplaints complaints = countsShown();
        assertEquals("1", text(complaints, R.id.issues));
        assertEquals("0", text(complaints, R.id.resolved));
    }

    @Test
    public void complaintIsListedUnresolvedThenResolved() throws Exception {
        signedInOn5Dec();
        raiseLateDelivery();
        ReportorComplaints complaints = openComplaints();
        assertEquals("1", text(complaints, R.id.issues));
        complaints.getView().findViewById(R.id.issues_layout).performClick();
        IssuseFragment issues = waitForScreen(IssuseFragment.class);
        // Unresolved rows join category and type with a bare hyphen, while resolved rows use " -
        // ".
        View row = rowWithText(issues.getView(), "Delivery-Late Delivery");
        // The complaint date 05-12-2026 is shown as Dec 05, 2026.
        assertEquals("Dec 05, 2026", text(row, R.id.issue_status_txt));
        assertEquals("Milk came at 9", text(row, R.id.issue_msg));
        assertEquals("Unresolved", text(row, R.id.status));

        long id = server.state().user(MOBILE).complaints.get(0).id;
        // Resolved on the server directly; resolve must report success.
        assertTrue(ComplaintApi.resolve(server.state(), MOBILE, id, "The boy comes by 7 now"));
        activity.onBackPressed();
        // The counts are awaited again because going back reloads them: 1 resolved and 0 open.
        complaints = countsShown();
        assertEquals("1", text(complaints, R.id.resolved));
        assertEquals("0", text(complaints, R.id.issues));
        complaints.getView().findViewById(R.id.resolved_layout).performClick();
        ResolvedFragment resolved = waitForScreen(ResolvedFragment.class);
        row = rowWithText(resolved.getView(), "Delivery - Late Delivery");
        assertEquals("Resolved", text(row, R.id.status));
        assertEquals("The boy comes by 7 now", text(row, R.id.resolved_msg));
    }

    /** The phone is turned while the resolved list loads, then the server goes: the new screen shows the failure. */
    @Test
    public void resolvedListFailingAfterThePhoneTurnsShowsOnTheNewScreen() throws Exception {
        signedInOn5Dec();
        raiseLateDelivery();
        ComplaintApi.resolve(server.state(), MOBILE, server.state().user(MOBILE).complaints.get(0).id, "Sorted");
        ReportorComplaints complaints = openComplaints();
        Dialog loading;
        // While the lock is held, the resolved list's request cannot be answered; the activity is
        // recreated and the server stopped, so once the lock is released that request ends without
        // data.
        synchronized (server.state()) {
            complaints.getView().findViewById(R.id.resolved_layout).performClick();
            waitForScreen(ResolvedFragment.class);
            // The loading dialog the old screen showed, kept so that its closing can be watched.
            loading = ShadowDialog.getLatestDialog();
            controller.recreate();
            activity = controller.get();
            server.stop();
        }
        // The first load has to end before the new screen's state is checked.
        waitFor("the first load's end", () -> !loading.isShowing());
        ResolvedFragment resolved = waitForScreen(ResolvedFragment.class);
        // The failure shows as no_data becoming visible on the recreated ResolvedFragment.
        waitFor("the failure", () -> resolved.getView().findViewById(R.id.no_data).getVisibility() == View.VISIBLE);
    }

    @Test
    public void topicRowsOpenSubscriptionAndAddressScreens() {
        signedInOn5Dec();
        ListOfComplaints topics = openDeliveryTopics();
        // Topic rows like this one navigate to other screens instead of opening the form.
        rowWithText(topics.getView(), "Edit My MySubscription").performClick();
        waitForScreen(ChangeMySubscription.class);
        activity.onBackPressed();
        topics = waitForScreen(ListOfComplaints.class);
        rowWithText(topics.getView(), "Change Delivery Address").performClick();
        waitForScreen(UserProfile.class);
    }

    @Test
    public void complaintWithoutDetailsIsNotSent() {
        UserRecord user = signedInOn5Dec();
        Dialog form = openLateDeliveryForm();
        form.findViewById(R.id.view_invent_accept).performClick();
        // Runs every queued main-thread task, so any send would already have happened.
        shadowOf(Looper.getMainLooper()).idle();
        // With no message, the form stays open and the server receives nothing.
        assertTrue(form.isShowing());
        assertTrue(user.complaints.isEmpty());
    }

    @Test
    public void noIssuesToListStaysOnCounts() {
        signedInOn5Dec();
        ReportorComplaints complaints = openComplaints();
        assertEquals("0", text(complaints, R.id.issues));
        complaints.getView().findViewById(R.id.issues_layout).performClick();
        // With zero issues the tap leads nowhere, and the same counts screen stays.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(complaints, screen());
    }
}
