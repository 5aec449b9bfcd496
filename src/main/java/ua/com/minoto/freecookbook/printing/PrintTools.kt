package ua.com.minoto.freecookbook.printing

import android.content.Context
import android.print.PrintAttributes
import android.print.PrintManager
import android.webkit.WebView
import android.webkit.WebViewClient
import ua.com.minoto.freecookbook.R

object PrintTools {
    // Held until the page is handed to the print service, or the WebView may be collected first.
    private var webView: WebView? = null

    /**
     * Loads the page into a WebView that may read local files (the recipe picture) and, once the
     * page has loaded, hands it to the print service as a print job named after the app.
     */
    fun doWebViewPrintFileAccess(html: String, context: Context) {
        val webView = WebView(context)
        this.webView = webView
        // Allows the page to load local files such as the recipe picture.
        webView.settings.allowFileAccess = true
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                val jobName = context.getString(R.string.app_name)
                val printManager = context.getSystemService(Context.PRINT_SERVICE) as PrintManager
                printManager.print(jobName, view.createPrintDocumentAdapter(jobName), PrintAttributes.Builder().build())
                // Released once the print service has the document adapter.
                this@PrintTools.webView = null
            }
        }
        // Relative paths in html resolve against the app's assets.
        webView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "UTF-8", null)
    }
}
