/*
 * Shows a web page in an in-app WebView, with the URL and title read from the launching intent's
 * extras and an up button that closes the screen.
 */
package com.weldetra.android.ratchet.customtabs;

import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.weldetra.android.baby.R;

public class WebviewActivity extends AppCompatActivity {
  
  @Override public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_webview);
    // Both extras are read by these exact keys, so launchers must put them under "extra.url" and
    // "extra.title".
    String url = getIntent().getStringExtra("extra.url");
    String title = getIntent().getStringExtra("extra.title");
    WebView webview = findViewById(R.id.webview);
    // A plain WebViewClient makes links that are followed load inside this WebView.
    webview.setWebViewClient(new WebViewClient());
    webview.getSettings().setJavaScriptEnabled(true);
    setTitle(title);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    webview.loadUrl(url);
  }

  @Override public final boolean onOptionsItemSelected(MenuItem item) {
    // The action bar's up arrow reports android.R.id.home; finishing returns to the previous
    // screen.
    if (item.getItemId() == android.R.id.home) {
      finish();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }
}
