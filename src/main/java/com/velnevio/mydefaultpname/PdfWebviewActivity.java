/*
 * Displays a PDF in a WebView by loading a JavaScript viewer page from the app's assets, with the
 * document location from the "pdfName" extra as its pdf query parameter. The "title" extra goes to
 * the nav menu. The cache is cleared on pause and the page is reloaded on resume, so the viewer
 * fetches its files again.
 */
package com.velnevio.mydefaultpname;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.velnevio.mydefaultpname.banners.BannerBuilder;
import com.velnevio.mydefaultpname.banners.theme.BaseMenu;
import com.velnevio.mydefaultpname.banners.theme.MenuFactory;
import com.velnevio.mydefaultpname.base.BaseEventActivity;
import com.velnevio.nagc2018.R;

public class PdfWebviewActivity extends BaseEventActivity {

    
	private WebView webView = null;
	
	@Override
	protected void initContent() {
		this.navMenuHandler = MenuFactory.create(16,getConference());
		// The cast requires MenuFactory to return a BaseMenu for this menu id.
		String title = getIntent().getStringExtra("title");
		((BaseMenu) this.navMenuHandler).setTitle(title);
		BannerBuilder bb = new BannerBuilder(getAppInfo(),
				getBannerView(), imageCache, getReportTracker());
		setBannerDisplayer(bb.build("Default"));
		
	}
	@Override
    @SuppressLint("SetJavaScriptEnabled")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.pdf_webview);
        

    	String pdfURL = getIntent().getStringExtra("pdfName");

        webView = (WebView) findViewById(R.id.pdf_webview);
        
        WebSettings webSettings = webView.getSettings();
        // JavaScript and file-URL access let the asset page run its script and read local files.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccessFromFileURLs(true);
        webSettings.setAllowUniversalAccessFromFileURLs(true);
        webSettings.setBuiltInZoomControls(true);
        webView.setWebChromeClient(new WebChromeClient());
        // The parsed URI is appended as text with no further encoding; for example, "doc.pdf"
        // gives index.html?pdf=doc.pdf.
        String url="file:///android_asset/pdfviewer/index.html?pdf=" + Uri.parse(pdfURL);
        webView.loadUrl(url);
    }
    
    @Override
    protected void onPause() {
    	super.onPause();
    	
    	// clear the web view cache, including the cached js pdf viewer files
    	webView.clearCache(true);
    	
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    	// The reload runs as JavaScript in the page, so the viewer files cleared in onPause are
    	// loaded again.
    	webView.loadUrl("javascript:window.location.reload( true )");
    }

 }
