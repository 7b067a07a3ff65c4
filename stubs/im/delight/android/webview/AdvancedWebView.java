// Stand-in for Android-AdvancedWebView's AdvancedWebView, which no registry here serves:
// a plain WebView with the constructor that layout inflation calls.
package im.delight.android.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class AdvancedWebView extends WebView {

    public AdvancedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
