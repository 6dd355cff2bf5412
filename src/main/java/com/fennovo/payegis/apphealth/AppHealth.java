/*
 * Shows a monitoring web page full-screen in a WebView, and first warns with a dismiss-only dialog
 * when no network is connected. onCreate checks connectivity, then adds the WebView over the
 * inflated layout and hands link handling and load errors to AppHealthWebViewClient. onKeyDown
 * steps back through the WebView history before using a two-press exit. dialog() builds an exit
 * prompt wired to the confirm and cancel listeners.
 */
package com.fennovo.payegis.apphealth;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebView;
import android.widget.Toast;

import com.payegis.ProxyApplication;

@SuppressLint("SetJavaScriptEnabled")
public class AppHealth extends Activity {
	//define variable
	private String strHtml5="http://monitor.example/appHealthy/index";

	static {
		ProxyApplication.init("Y29tLnNoYXJrLnBheWVnaXMuYXBwaGVhbHRoLkFwcEhlYWx0aA==");
	}

	//ConnectivityManager:the master class of Network management,provide operation of ConnectivityService
	//NetworkInfo：describe the status of the network interface,such as WIFI,GPRS....
	//test whether the network is connected
	private boolean isNetworkAvailable(Context context) {   
        // Returns true as soon as any interface reports CONNECTED; a missing service, a null array
        // or an empty one all fall through to false.
        ConnectivityManager connectivity = (ConnectivityManager) context   
                .getSystemService(Context.CONNECTIVITY_SERVICE);   
        if (connectivity == null) {   
        } else {   
            NetworkInfo[] info = connectivity.getAllNetworkInfo();   
            if (info != null) {   
                for (int i = 0; i < info.length; i++) {   
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {   
                        return true;   
                    }   
                }   
            }   
        }   
        return false;   
    } 
	private WebView webview;  
	/**
	 * Time in milliseconds of the last back press that showed the exit toast; it starts at 0, so
	 * the first such press always shows the toast.
	 */
	private long mExitTime;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_app_health);
		//check the network whether if connected or not
		if(!isNetworkAvailable(AppHealth.this))
		{
			// The warning only informs; the page load below goes ahead either way, and a failed
			// load is handled by the web view client.
			final Builder builder = new AlertDialog.Builder(this); 
	        builder.setTitle("App Heahth");
	        builder.setMessage("Can't connect to Java Network Socket,"+"\n+please check your network!");
	        builder.setPositiveButton("Confirm", new OnClickListener() {   
	            @Override   
	            public void onClick(DialogInterface dialog, int which)   
	            {
	            dialog.dismiss();   
	            } 
	        });
	        builder.create().show();
	    
		}

	    webview = new WebView(this);
	    // Added on top of the layout set above rather than replacing it, filling the whole window.
	    addContentView(webview, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	    webview.getSettings().setJavaScriptEnabled(true);
	    // 设置Web视图
	    webview.setWebViewClient(new AppHealthWebViewClient(this));
	    webview.loadUrl(strHtml5);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first steps through the page history, so the exit logic below only runs once the
		// WebView is on its first page.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webview.canGoBack()) {
			webview.goBack();
			return true;
		}
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Two presses within 2000 ms exit: a press at t shows the toast, another at t+1500
			// finishes, but one at t+2500 shows the toast again and restarts the window.
			if ((System.currentTimeMillis() - mExitTime) > 2000) {
				Toast.makeText(this, "Press one more time to exit App",
						Toast.LENGTH_SHORT).show();
				mExitTime = System.currentTimeMillis();
			} else {
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);

	}

	protected void dialog() {  
		// Confirm finishes the activity through AppHealthConfirmListener; Cancel only closes the
		// dialog.
		Builder builder = new Builder(this); 
		builder.setMessage("Confirm to exit?");  
	    builder.setTitle("App Healthy");  
	    builder.setPositiveButton("Confirm", new AppHealthConfirmListener(this));  
	    builder.setNegativeButton("Cancel", new AppHealthCancelListener(this));  
	    builder.create().show(); 
    }  
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.app_health, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

}
