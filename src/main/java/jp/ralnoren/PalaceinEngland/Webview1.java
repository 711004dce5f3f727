/*
 * Shows a web page in a WebView with two buttons. It reads a start address and a game name from
 * the launching intent, appends the name to a base address, turns on JavaScript and zoom, and
 * loads the start address. Page navigation goes through SchemeOverrideClient, and each button has
 * its own click listener. Every stop sets a result that carries a cancel extra.
 */
package jp.ralnoren.PalaceinEngland;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;

public class Webview1 extends Activity {
	private Handler handler = new Handler();
    String startUrl = "";
    String baseUrl = "http://launch.example/kidou/?gname=";
    String title ="";
	String gameName = "";

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.webviewv);
            // Result code 0 is set before anything else can change it.
            setResult(0);

            Bundle extras = getIntent().getExtras();
            if ( extras != null ) {
                // getString returns null when the key is absent, so startUrl can become null
                // despite its empty default.
                startUrl = extras.getString("text");
            }
            if ( extras != null ){
       			gameName = extras.getString("gname");
            }
            // A game name of ABC makes baseUrl end in "?gname=ABC". With no extras, the empty
            // default name is appended.
            baseUrl = baseUrl +gameName;

            WebView webView = findViewById(R.id.webView1);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setBlockNetworkImage(false);

       webView.setWebViewClient(new SchemeOverrideClient(this));

            // Below API 17 every public method is exposed to the page's scripts, reflection included.
            if (Build.VERSION.SDK_INT >= 17) {
                webView.addJavascriptInterface(this, "activity");
            }
    		final Button trialButton = findViewById(R.id.button1);
    		final Button browserButton = findViewById(R.id.button2);
    		trialButton.setOnClickListener(new TrialResultClickListener(this));
    		browserButton.setOnClickListener(new BrowserLaunchClickListener(this));
            webView.loadUrl(startUrl);
    }

    
    @Override
    public void onStop() {
            super.onStop();
            // call when stop
            // cancelパラメータを追加する
            Intent intent = new Intent();
            // Each time the activity stops, the result is replaced with code 0 and cancel set to
            // true, whatever was set earlier.
            intent.putExtra("cancel", true);
            setResult(0, intent);
    }

  @Override
    protected void onDestroy() {
        super.onDestroy();
}
}
