/*
 * Shows the page named by the "url" intent extra in a full-screen WebView with JavaScript enabled.
 * Load errors from both the older error callback and the API 23 error callback end in the same
 * toast, which shows the error description.
 */
package com.solderia.milk.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.solderia.milk.R;

public class WebViewLoader extends AppCompatActivity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.web_view);
    Intent intent = getIntent();
    // getStringExtra returns null when the intent carries no "url" extra.
    String url = intent.getStringExtra("url");
    WebView wv = (WebView) findViewById(R.id.webview);
    wv.getSettings().setJavaScriptEnabled(true);
    wv.setWebViewClient(new WebViewClient() {
      @Override
      public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        Toast.makeText(getApplicationContext(), description, Toast.LENGTH_SHORT).show();
      }
      // From API 23 the WebView calls this overload, including for failing subresources, so a
      // failed image or script can also raise a toast.
      @TargetApi(android.os.Build.VERSION_CODES.M)
      @Override
      public void onReceivedError(WebView view, WebResourceRequest req, WebResourceError rerr) {
        // Redirect to deprecated method, so you can use it in all SDK versions
        onReceivedError(view, rerr.getErrorCode(), rerr.getDescription().toString(), req.getUrl().toString());
      }
    });

    wv.loadUrl(url);
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    finish();
  }
}
