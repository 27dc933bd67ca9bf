/*
 * Entry activity for incoming links that also serves as the referral sharing screen. onCreate
 * stores any intent URI in the shared Utils.DEEP_LINK_DATA and asks Firebase Dynamic Links for
 * pending link data, logging its campaign query parameters. When a URI is present, the activity
 * closes itself and opens MainActivity. Otherwise the bound rows let the user send a referral
 * message that carries the mobile number shown on screen, through a fixed messaging package, the
 * default SMS app, a mail package or the system chooser. Snackbars shown while sharing are kept in
 * a field so onDestroy can dismiss them along with the bindings.
 */
package com.solderia.milk.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.solderia.milk.R;
import com.solderia.milk.common.Details;
import com.solderia.milk.utils.MessageUtils;
import com.solderia.milk.utils.Utils;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;
import com.uncopt.android.widget.text.justify.JustifiedTextView;

import customviews.CustomTextView;

public class DeepLinkReferral extends AppCompatActivity implements View.OnClickListener {

  @BindView(R.id.share_whats_app)
  LinearLayout mShareWhatsApp;
  @BindView(R.id.share_email)
  LinearLayout mShareEmail;
  @BindView(R.id.share_more)
  LinearLayout mShareMore;

  @BindView(R.id.referral_id)
  CustomTextView mReffralId;
  @BindView(R.id.terms)
  JustifiedTextView mTerms;
  private Unbinder unbinder;
  private static final String TAG = DeepLinkReferral.class.getSimpleName();
  @BindView(R.id.opt_snak_view)
  ConstraintLayout snack_view;
  private Snackbar snackbar;
  private FirebaseAnalytics mFirebaseAnalytics;
  private Dialog dialog;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Times onCreate, from before setContentView to the end of the method.
    Trace myTrace = FirebasePerformance.startTrace("onCreateTrace");
    super.onCreate(savedInstanceState);
    setContentView(R.layout.frag_share_friends);
    Intent intent = getIntent();
    mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

    if (intent != null) {
      // Stored in a static field so MainActivity can read the link after this activity closes;
      // when the intent has no data, the field becomes null.
      Utils.DEEP_LINK_DATA = intent.getData();
    }

    FirebaseDynamicLinks.getInstance().getDynamicLink(getIntent())
        .addOnSuccessListener(this, new OnSuccessListener<PendingDynamicLinkData>() {
          @Override
          public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {

            if (pendingDynamicLinkData != null) {
              Uri deepLink = pendingDynamicLinkData.getLink();
              // String.valueOf turns a missing parameter into the text "null", which is what the
              // check below compares against.
              String s1 = String.valueOf(deepLink.getQueryParameter("utm_source"));
              String s2 = String.valueOf(deepLink.getQueryParameter("utm_campaign"));
              String s3 = String.valueOf(deepLink.getQueryParameter("utm_medium"));
              Bundle bundle = new Bundle();

              if (s1 != null)
                bundle.putString("source", s1);

              if (s2 != null)
                bundle.putString("campaign", s2);

              if (s3 != null)
                bundle.putString("medium", s3);
              // Events are logged when at least one of source, campaign or medium is present in
              // the link.
              if (!s1.equals("null") || !s2.equals("null") || !s3.equals("null")) {
                Utils.log("bundle_not_null", "yes");
                mFirebaseAnalytics.logEvent("campaign_details", bundle);
                mFirebaseAnalytics.logEvent("app_open", bundle);
              }
            }


          }
        });
    // With a link URI, the screen closes and MainActivity opens with view_name "deepling". finish
    // only schedules the close, so the binding code below still runs.
    if (Utils.DEEP_LINK_DATA != null) {
      finish();
      Intent inApp = new Intent(DeepLinkReferral.this, MainActivity.class);
      inApp.putExtra("view_name", "deepling");
      inApp.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      startActivity(inApp);
    } else
      Utils.log("deep_check", "no");

    // Binding happens after setContentView because the bound fields come from that layout.
    unbinder = ButterKnife.bind(this);
    mShareWhatsApp.setOnClickListener(this);
    mShareEmail.setOnClickListener(this);
    mShareMore.setOnClickListener(this);
    // The referral code on screen, which is later copied into the message, is the stored mobile
    // number.
    mReffralId.setText(Details.getMobileNo(this));
    myTrace.stop();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    unbinder.unbind();
    // Dismisses any snackbar kept by shareFriends so it does not outlive the activity.
    MessageUtils.dismissSnackBar(snackbar);
  }

  @Override
  public void onBackPressed() {
    // Returns to MainActivity with no transition animation after closing this screen.
    super.onBackPressed();
    finish();
    try {
      Intent intent = new Intent(DeepLinkReferral.this, MainActivity.class);
      startActivity(intent);
      overridePendingTransition(0, 0);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onClick(View v) {
    try {
      // Each share row maps to a type string for shareFriends, and the email row passes "sms". Any
      // exception from sharing is caught and printed, so a failed share leaves the screen open.
      switch (v.getId()) {
        case R.id.share_whats_app:
          shareFriends("whatsapp");
          break;
        case R.id.share_email:
          shareFriends("sms");
          break;
        case R.id.share_more:
          shareFriends("all");
          break;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Sends the referral text as a text/plain ACTION_SEND, either through the chooser for every app
   * or restricted to one package. The body embeds the current text of mReffralId and a store link
   * built from this app's package name.
   */
  private void shareFriends(String type) throws PackageManager.NameNotFoundException {
    Intent shareIntent = new Intent(Intent.ACTION_SEND);
    shareIntent.setType("text/plain");

    String shareSubject = getString(R.string.referral_title);
    String shareBody = "Referral Code : Use my Referral Code " + mReffralId.getText().toString() + " and get 500ml Fresh Cow Milk absolutely free home delivered. Please Download the app from https://play.google.com/store/apps/details?id=" + getPackageName();


    if (type.equals("all")) {
      Utils.log("Shared_from", "All");
      shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
      shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
      startActivity(Intent.createChooser(shareIntent, "Share Referral Code"));
    } else if (type.equals("whatsapp")) {
      Utils.log("Shared_from", "Whats App");

      try {

        // When the package is absent, a snackbar is shown instead and kept so onDestroy can
        // dismiss it.
        if (Utils.appInstalledOrNot("com.whatsapp", this)) {
          shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
          shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
          shareIntent.setPackage("com.whatsapp");
          startActivity(Intent.createChooser(shareIntent, "Share Referral Code"));
        } else {
          snackbar = MessageUtils.showSnackBar(this, snack_view, "Application is not currently installed.");
        }
      } catch (Exception e) {
        Toast.makeText(this, "Application not found", Toast.LENGTH_SHORT).show();
      }
    } else if (type.equals("sms")) {
      Utils.log("Shared_from", "SMS");
      try {
        // Reads the default SMS app's package from secure settings, then resolves that package's
        // launch activity to get its package name. A missing setting or app makes a later call
        // throw; the exception is caught and printed, and nothing is sent.
        String defaultSmsPackage = Settings.Secure.getString(getContentResolver(),
                "sms_default_application");
        PackageManager pm = getApplicationContext().getPackageManager();
        // Launch intent of the default SMS app, resolved to its package name
        Intent calling_pack_intent = pm.getLaunchIntentForPackage(defaultSmsPackage);
        ResolveInfo resolveInfo = pm.resolveActivity(calling_pack_intent, 0);
        final String packageName = resolveInfo.activityInfo.packageName;
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        shareIntent.setPackage(packageName);
        startActivity(Intent.createChooser(shareIntent, "Share Referral Code"));
      } catch (Exception e) {
        e.printStackTrace();
      }
    } else {
      // Handles any other type string. getPackageInfo throws NameNotFoundException when the mail
      // package is absent, which skips setPackage and startActivity and shows a toast instead.
      Utils.log("Shared_from", "Email");
      PackageManager packageManager = getPackageManager();
      try {
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        packageManager.getPackageInfo("com.google.android.gm", PackageManager.GET_META_DATA);
        shareIntent.setPackage("com.google.android.gm");
        startActivity(Intent.createChooser(shareIntent, "Share Referral Code"));
      } catch (PackageManager.NameNotFoundException e) {
        Toast.makeText(this, "Application not found", Toast.LENGTH_SHORT).show();
      }
    }
  }
}
