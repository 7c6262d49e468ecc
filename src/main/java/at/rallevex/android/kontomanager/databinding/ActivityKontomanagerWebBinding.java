/*
 * Inflates a layout whose root is itself the WebView, so rootView and webView refer to the same
 * object.
 */
package at.rallevex.android.kontomanager.databinding;

import android.view.LayoutInflater;
import android.webkit.WebView;

import at.rallevex.android.kontomanager.R;

/**
 * View binding of layout activity_kontomanager_web, as the build tools would generate it.
 */
public final class ActivityKontomanagerWebBinding {
  private final WebView rootView;

  public final WebView webView;

  private ActivityKontomanagerWebBinding(WebView rootView, WebView webView) {
    this.rootView = rootView;
    this.webView = webView;
  }

  public WebView getRoot() {
    return rootView;
  }

  public static ActivityKontomanagerWebBinding inflate(LayoutInflater inflater) {
    // Inflated without a parent; if the layout's root stops being a WebView, this cast throws
    // ClassCastException.
    WebView root = (WebView) inflater.inflate(R.layout.activity_kontomanager_web, null, false);
    return new ActivityKontomanagerWebBinding(root, root);
  }
}
