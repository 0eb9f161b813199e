/*
 * Shows one numbered lesson page from a remote site in a WebView, with a banner ad, a title and
 * four floating buttons. onCreate reads the lesson, title, audio flag and id from the launching
 * intent's extras and loads the first page. The previous and next buttons keep lessonId between 1
 * and 61 and reload the page with the same extra headers. Play and pause run JavaScript against an
 * audio object in the page, and finish pauses it before closing. Each time the activity is
 * restarted, onRestart requests an interstitial ad that shows once it has loaded.
 */
package com.sellalio.cursodeingles

import android.annotation.TargetApi
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener
import com.google.android.gms.ads.AdView
import com.google.android.material.floatingactionbutton.FloatingActionButton

class LessonActivity : AppCompatActivity() {

    /**
     * Declared nullable but set in onCreate; every later use asserts non-null, so the buttons and
     * finish depend on onCreate having run.
     */
    var webView: WebView?=null
    lateinit var btnPlay :FloatingActionButton
    lateinit var btnPause :FloatingActionButton
    lateinit var btnPrev :FloatingActionButton
    lateinit var btnNext:FloatingActionButton
    var titleView : TextView?=null
    /**
     * Current lesson number, read from the id extra and then changed only by the previous and next
     * buttons.
     */
    var  lessonId : Int = 0


    /**
     * Assigned only in onRestart, so it exists only after the activity has been restarted.
     */
    private lateinit var interstitialAd : InterstitialAd

    /**
     * Status from MobileAds.initialize is ignored.
     */
    object EmptyInitListener : OnInitializationCompleteListener {
        override fun onInitializationComplete(status: InitializationStatus) {
        }
    }

    /**
     * Sent as extra request headers with every lesson page load; one instance is built in onCreate
     * and shared by all loads.
     */
    class CorsHeaders :HashMap<String,String>(){
        init {
            put("Access-Control-Allow-Origin","*")
            put("Access-Control-Allow-Methods","GET, POST, DELETE, PUT, OPTIONS")
        }
    }

    /**
     * Keeps every followed link inside this WebView by loading it there and returning true; load
     * errors are only logged.
     */
    class LessonWebViewClient(private val activity: Activity): WebViewClient() {
        override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
            Log.e("UZC", "Un error cargando html " + error)
        }

        /**
         * The request-based overload is called on API 24 and up, and the string overload below
         * serves older versions; both do the same thing.
         */
        @TargetApi(Build.VERSION_CODES.N)
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            val url = request?.url.toString()
            view?.loadUrl(url)
            return true
        }

        override fun shouldOverrideUrlLoading(view: WebView, url: String) : Boolean {
            view.loadUrl(url)
            return true
        }
    }

    /**
     * Pauses the page's audio before the activity closes, so playback does not continue after the
     * lesson is left.
     */
    override fun finish() {
        webView!!.loadUrl( "javascript: audio.pause();")
        super.finish()
    }




    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_lesson)
        val intent: Intent = getIntent()
        // The extras must be present, or this line throws; the audio and id extras must also hold
        // a Boolean and an Int, or the casts below fail.
        val extras : Bundle=intent.extras!!

        webView = findViewById<WebView>(R.id.mybrowser)

        val lesson= extras.get("lesson")
        var title:Any?= extras.get("title")
        val audioEnabled:Boolean=extras.get("audio") as Boolean
        // Only the first page uses the lesson extra for its path; the buttons build the path as
        // lesson<N>.html from lessonId instead.
        var url :String= "https://content.example/$lesson"

        val cors=CorsHeaders()

        val adView =  AdView(this)
        adView.setAdSize(AdSize.SMART_BANNER)
        adView.setAdUnitId(getString(R.string.idPublicidadbanner))
        // The initialization status is ignored, and the layout's banner is loaded straight
        // afterwards with a plain request.
        MobileAds.initialize(this,EmptyInitListener)

        val adRequest: AdRequest = AdRequest.Builder().build()
        // Set you request to the adview
        val adViewbanner = findViewById<AdView>(R.id.adViewPubliBanner)
        adViewbanner.loadAd(adRequest)
        lessonId= extras.get("id") as Int
        var lessonFile = "lesson$lessonId.html"

        // JavaScript is needed for the play and pause buttons; pages loaded from file URLs may not
        // reach other origins or files, while file and content access remain allowed.
        webView!!.settings.javaScriptEnabled=true
        titleView=findViewById<TextView>(R.id.lbTitle2)
        titleView!!.setText("$title")
        webView!!.settings.allowUniversalAccessFromFileURLs = false
        webView!!.settings.allowFileAccess = true
        webView!!.settings.allowContentAccess = true
        webView!!.settings.allowFileAccessFromFileURLs = false
        webView!!.settings.setAppCacheEnabled(false)

        btnPlay=findViewById<FloatingActionButton>(R.id.btn_play)
        btnPause=findViewById<FloatingActionButton>(R.id.btn_pause)
        btnPrev=findViewById<FloatingActionButton>(R.id.btn_prev)
        btnNext=findViewById<FloatingActionButton>(R.id.btn_next)
        // Going back from lesson 1 stays at 1, so the click reloads lesson 1; from lessonId 3 it
        // becomes 2 and loads lesson2.html with the title Lesson 2 - Lección 2.
        btnPrev.setOnClickListener{
           lessonId--
            if(lessonId<1){
                lessonId=1
            }

            lessonFile = "lesson$lessonId.html"
            url = "https://content.example/$lessonFile"
            title = "Lesson $lessonId - Lección $lessonId"

            titleView!!.setText("$title")
            // A new client is installed before each load, replacing the previous one.
            webView!!.setWebViewClient(LessonWebViewClient(this))
            webView!!.loadUrl(url,cors)
        }

        // Mirrors the previous button with an upper bound of 61: from 60 it loads lesson61.html,
        // and from 61 the click reloads lesson 61.
        btnNext.setOnClickListener{
            lessonId++

            if(lessonId>61){
                lessonId=61
            }

            lessonFile = "lesson$lessonId.html"
            url = "https://content.example/$lessonFile"
            title = "Lesson $lessonId - Lección $lessonId"

            titleView!!.setText("$title")
            webView!!.setWebViewClient(LessonWebViewClient(this))
            webView!!.loadUrl(url,cors)
        }

        // Both audio buttons rely on the loaded page defining a global audio object.
        btnPlay.setOnClickListener() {
            webView!!.loadUrl( "javascript:audio.play();")
        }

        btnPause.setOnClickListener() {
           webView!!.loadUrl( "javascript: audio.pause();")
        }

        // With audio disabled, only the button backgrounds change; both buttons keep their click
        // listeners.
        if (!audioEnabled) {
            btnPlay.setBackgroundResource(R.drawable.common_google_signin_btn_icon_disabled)
            btnPause.setBackgroundResource(R.drawable.common_google_signin_btn_icon_disabled)
        }

        // The first page loads only after all listeners are set, using the URL built from the
        // lesson extra.
        webView!!.setWebViewClient(LessonWebViewClient(this))
        webView!!.loadUrl(url,cors)

    }


    /**
     * Runs each time the activity comes back from being stopped, and builds a new interstitial
     * each time, replacing any earlier one.
     */
    override fun onRestart() {
        super.onRestart()
        //INTERSTITIAL
        MobileAds.initialize(this, "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX")

        // Initialize the Interstitial Ad
        interstitialAd = InterstitialAd(this)

        // Set the Ad Unit ID
        interstitialAd.setAdUnitId(getString(R.string.idPublicidadIntert))

        // Loading is asynchronous, so an ad that is not loaded yet is shown once it loads.
        interstitialAd.setAdListener(object : AdListener() {
            override fun onAdLoaded() {
                interstitialAd.show()
            }
        })

        // Set the AdRequest
        val adRequest: AdRequest = AdRequest.Builder().build()

        // Loading is asynchronous, so the isLoaded check just after usually reports false, and the
        // listener shows the ad once it arrives.
        interstitialAd.loadAd(adRequest)

        // Check if the Interstitial Ad is loaded
        if (interstitialAd.isLoaded()) {
            // Shown here only when isLoaded() reports true. Otherwise the listener shows it later.
            interstitialAd.show()

        } else {
            Log.d("TAG", "The interstitial  no pudo ser Cargada.")
        }

    }


}
