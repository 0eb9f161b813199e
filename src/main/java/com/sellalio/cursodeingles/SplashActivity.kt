/*
 * Shows the splash screen. onCreate logs an analytics event, starts loading a Facebook
 * interstitial that shows itself once loaded, shows a version toast and posts a runnable that
 * opens MainActivity after 2.5 seconds. onDestroy cancels that runnable and destroys the ad, then
 * builds and loads a second interstitial from another string resource.
 */
package com.sellalio.cursodeingles

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.InterstitialAd
import com.facebook.ads.InterstitialAdListener
import com.google.firebase.analytics.FirebaseAnalytics

class  SplashActivity : AppCompatActivity() {
    /**
     * This is null until onCreate posts the launch. onDestroy uses ?. so it skips the removal if
     * that never happened.
     */
    private var delayHandler: Handler? = null
    private lateinit var interstitialAd:  InterstitialAd
    private lateinit var firebaseAnalytics: FirebaseAnalytics
    private lateinit var placementId:String
    private val delayMillis = 2500L
    private var versionText = ""
    /**
     * isFinishing is checked so that a splash already being closed does not open MainActivity.
     * After starting MainActivity the splash finishes, so back from MainActivity does not return
     * to it.
     */
    private val launchMainRunnable: Runnable = Runnable {
        if (!isFinishing) {
            val intent = Intent(this@SplashActivity.applicationContext, MainActivity::class.java)
            startActivity(intent)
            finish()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)

        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "my_item_id")
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "name")
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "image")
        // The event carries the same fixed item id, name and content type on every launch.
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle)




        this.placementId = getString(R.string.idPublicidadIntertFB)
        Log.d("UZCA","$placementId aqui es valor Interstitial")

        this.interstitialAd = InterstitialAd(this, getString(R.string.idPublicidadIntertFB))
        val interstitialAdListener = object : InterstitialAdListener {
            override fun onInterstitialDisplayed(ad: Ad) {
                Log.e("TAG", "Interstitial ad displayed.")
            }
            override fun onInterstitialDismissed(ad: Ad) {
                Log.e("TAG", "Interstitial ad dismissed.")
            }

            override fun onError(ad: Ad, adError: AdError) {
                Log.e("TAG", "Interstitial ad failed to load: " + adError.errorMessage)
            }

            override fun onAdLoaded(ad: Ad) {
                Log.d("TAG", "Interstitial is loaded and ready to be displayed!")
                // The ad is shown as soon as it loads, whatever the state of the 2.5 second timer.
                interstitialAd.show()
            }

            override fun onAdClicked(ad: Ad) {
                Log.d("TAG", "Interstitial ad clicked!")
            }
            override fun onLoggingImpression(ad: Ad) {
                Log.d("TAG", "Interstitial ad impression logged!")
            }


        }
        interstitialAd.setAdListener(interstitialAdListener)

        // loadAd returns at once. The outcome arrives through the listener's onAdLoaded or
        // onError.
        interstitialAd.loadAd()









        this.versionText = "version : 1.128"
        Toast.makeText(this.applicationContext, this.versionText, Toast.LENGTH_SHORT).show()
        // Handler() binds to the looper of the thread running onCreate, so the runnable runs on
        // the main thread.
        this.delayHandler = Handler()
        this.delayHandler!!.postDelayed(this.launchMainRunnable, this.delayMillis)

    }

    override fun onDestroy(){
        // Removing the pending runnable stops the MainActivity launch if the splash is destroyed
        // before 2.5 seconds pass.
        delayHandler?.removeCallbacks(launchMainRunnable)
        // The ad from onCreate is released before the field takes the next one.
        interstitialAd.destroy()
        super.onDestroy()

        // This is the same string resource that ResultadosActivity uses as its AdMob ad unit id.
        placementId = getString(R.string.idPublicidadIntert)
        Log.d("UZCA","$placementId aqui es valor Interstitial")

        this.interstitialAd = InterstitialAd(this, getString(R.string.idPublicidadIntert))
        val interstitialAdListener = object : InterstitialAdListener {
            override fun onInterstitialDisplayed(ad: Ad) {
                Log.e("TAG", "Interstitial ad displayed.")
            }
            override fun onInterstitialDismissed(ad: Ad) {
                Log.e("TAG", "Interstitial ad dismissed.")
            }

            override fun onError(ad: Ad, adError: AdError) {
                Log.e("TAG", "Interstitial ad failed to load: " + adError.errorMessage)
            }

            override fun onAdLoaded(ad: Ad) {
                Log.d("TAG", "Interstitial is loaded and ready to be displayed!")
                interstitialAd.show()
            }

            override fun onAdClicked(ad: Ad) {
                Log.d("TAG", "Interstitial ad clicked!")
            }
            override fun onLoggingImpression(ad: Ad) {
                Log.d("TAG", "Interstitial ad impression logged!")
            }


        }
        interstitialAd.setAdListener(interstitialAdListener)

        interstitialAd.loadAd()



    }





    }
