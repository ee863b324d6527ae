// Stand-in for the embedded browser (JCEF, the host's, not rebuilt): a browser component: it holds the page it is given (the HTML, or the URL) and shows it as Swing renders HTML.
package com.intellij.ui.jcef;

import com.intellij.openapi.Disposable;
import org.cef.CefClient;
import org.cef.browser.CefBrowser;

import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JScrollPane;
import java.awt.Color;

public class JBCefBrowser implements Disposable {
  private final JBCefClient myClient;
  private final JEditorPane myPane = new JEditorPane("text/html", "");
  private final JScrollPane myScroll = new JScrollPane(myPane);
  private volatile String myHtml = "";
  private volatile String myUrl;
  private volatile boolean myDisposed;

  /** The panel that holds a browser's view. */
  public static class MyPanel extends javax.swing.JPanel {
    public MyPanel(JComponent content) { super(new java.awt.BorderLayout()); add(content); }
  }

  public static final class Builder {
    private String myUrl = "about:blank";
    private JBCefClient myClient;

    public Builder setUrl(String url) { myUrl = url; return this; }

    public Builder setClient(JBCefClient client) { myClient = client; return this; }

    /**
     * The flag is ignored here, while the real builder adds or omits the dev-tools menu item.
     */
    public Builder setEnableOpenDevToolsMenuItem(boolean enable) { return this; }

    /**
     * The flag is ignored here, while the real builder chooses off-screen or windowed rendering.
     */
    public Builder setOffScreenRendering(boolean offScreen) { return this; }

    public JBCefBrowser build() { return new JBCefBrowser(myClient == null ? JBCefApp.getInstance().createClient() : myClient, myUrl); }
  }

  public static Builder createBuilder() { return new Builder(); }

  public JBCefBrowser() { this(JBCefApp.getInstance().createClient(), "about:blank"); }

  private JBCefBrowser(JBCefClient client, String url) {
    myClient = client;
    myUrl = url;
    myPane.setEditable(false);
    myScroll.putClientProperty("standin.browser", this);
  }

  public void loadHTML(String html) {
    myHtml = html;
    myPane.setText(html);
    myPane.setCaretPosition(0);
  }

  /**
   * Only records the URL here and shows nothing new, while the real browser navigates to it.
   */
  public void loadURL(String url) { myUrl = url; }

  /** The page given last. */
  public String getHtml() { return myHtml; }

  public String getUrl() { return myUrl; }

  public void setPageBackgroundColor(String color) {
    try {
      myPane.setBackground(Color.decode(color));
    }
    catch (NumberFormatException e) {
      myPane.setBackground("white".equals(color) ? Color.WHITE : myPane.getBackground());
    }
  }

  public JComponent getComponent() { return myScroll; }

  public JBCefClient getJBCefClient() { return myClient; }

  public CefBrowser getCefBrowser() {
    return new CefBrowser() {
      @Override public CefClient getClient() { return myClient.getCefClient(); }
      @Override public String getURL() { return myUrl; }
    };
  }

  public boolean isDisposed() { return myDisposed; }

  /**
   * Only sets the flag here, while the real browser also closes its native browser.
   */
  @Override public void dispose() { myDisposed = true; }
}
