/*
 * Runs the home screen: it loads a Facebook banner and two interstitials, restores the auto-save
 * switch, counts launches for a rating prompt and routes taps to other screens. The three main
 * buttons share one gate. While CommanUtilsApp.clickCountHomeScreen is 0, a tap shows whichever
 * interstitial is loaded, Facebook first. It records the target in btnClick and sets the counter
 * to 1, and the ad's dismiss or close callback then performs the action. Actions that need the
 * permission checked by Permission request it first on Android 6 and up, and
 * onRequestPermissionsResult only reacts to a denial.
 */
package downloader

import android.annotation.SuppressLint
import android.app.Dialog
import android.app.ProgressDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.SwitchCompat
import android.util.Log
import android.view.View
import android.view.Window
import android.widget.LinearLayout
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.ajts.androidmads.fontutils.FontUtils
import com.appizona.yehiahd.fastsave.FastSave
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.InterstitialAd
import com.facebook.ads.InterstitialAdListener
import com.flipkart.youtubeview.activity.YouTubeActivity
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdView

import moreapps.activity.AppListActivity
import moreapps.utils.Constant

import services.CopyService

import utils.AdMobUtils
import utils.CommanUtilsApp
import utils.FacebookAdsUtils
import utils.FastSaveConstant
import utils.Permission

class MainActivity : AppCompatActivity() {

    internal lateinit var fontUtils : FontUtils
    internal lateinit var progressDialog: ProgressDialog

    @BindView(R.id.adView)
    lateinit var adView: AdView;
    @BindView(R.id.banner_container)
    lateinit var bannerContainer: LinearLayout;

    @BindView(R.id.txtTitle)
    lateinit var txtTitle:TextView;
    @BindView(R.id.txtHowtouse)
    lateinit var txtHowtouse:TextView;
    @BindView(R.id.txtMessage)
    lateinit var txtMessage:TextView;
    @BindView(R.id.txtMoreApps)
    lateinit var txtMoreApps:TextView;
    @BindView(R.id.txtCopyAndDownload)
    lateinit var txtCopyAndDownload:TextView;
    @BindView(R.id.txtMyDownlaod)
    lateinit var txtMyDownlaod:TextView;
    @BindView(R.id.txtSwitchAuto)
    lateinit var txtSwitchAuto:TextView;
    @BindView(R.id.txtOpenMusically)
    lateinit var txtOpenMusically:TextView;

    companion object {
       /**
        * Kept in the companion, so one reference is shared by every instance; each initUI
        * overwrites it with the newest layout's switch.
        */
       lateinit var switchBox: SwitchCompat
    }
    lateinit var commanUtilsApp: CommanUtilsApp
    /**
     * Result of the latest permission callback; it stays false until a request comes back with
     * every result granted.
     */
    var permission_flag :Boolean = false
    internal lateinit var interstitialAdFb : InterstitialAd
    lateinit var facebookAdsUtils : FacebookAdsUtils
    lateinit var adMobUtils : AdMobUtils

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        ButterKnife.bind(this)
        initUI()
    }

    private fun initUI() {

        // Dismissed by the Facebook interstitial's load or error callback, or at onDestroy; AdMob
        // loading never closes it.
        progressDialog = ProgressDialog(this,ProgressDialog.THEME_HOLO_LIGHT)
        progressDialog.setMessage(getString(R.string.loading))
        progressDialog.show()

        initAds()
        switchBox = findViewById(R.id.switchBox)
        commanUtilsApp = CommanUtilsApp(this)

        fontUtils = FontUtils()

        // The rating prompt runs only until the user taps Rate. Trace: a stored count of 9 is
        // raised to 10. The next launch sees 10 and opens the dialog, which resets the count to 1,
        // so the prompt returns every tenth launch.
        if(!FastSave.getInstance().getBoolean(FastSaveConstant.REVIEW_CLICK)){
            if(FastSave.getInstance().getInt(FastSaveConstant.APP_OPEN_COUNT)==10){
                openRateDialog()
            }else{
                FastSave.getInstance().saveInt(FastSaveConstant.APP_OPEN_COUNT,FastSave.getInstance().getInt(FastSaveConstant.APP_OPEN_COUNT)+1)
            }

        }

        // Restored before the listener is attached below, so applying the saved state does not
        // start or stop CopyService again.
        switchBox.isChecked = FastSave.getInstance().getBoolean(FastSaveConstant.AUTO_SAVE_ON)

        fontUtils.applyFontToView(txtOpenMusically, commanUtilsApp.robotLight())
        fontUtils.applyFontToView(txtMyDownlaod, commanUtilsApp.robotLight())
        fontUtils.applyFontToView(txtTitle, commanUtilsApp.bold())
        fontUtils.applyFontToView(txtMessage, commanUtilsApp.robotThin())
        fontUtils.applyFontToView(txtHowtouse, commanUtilsApp.robotThin())
        fontUtils.applyFontToView(txtMoreApps, commanUtilsApp.robotThin())
        fontUtils.applyFontToView(txtCopyAndDownload, commanUtilsApp.robotLight())
        fontUtils.applyFontToView(txtSwitchAuto, commanUtilsApp.robotLight())


        // Each toggle persists AUTO_SAVE_ON first and then starts or stops CopyService with the
        // matching foreground action.
        switchBox.setOnCheckedChangeListener { buttonView, isChecked ->
            FastSave.getInstance().saveBoolean(FastSaveConstant.AUTO_SAVE_ON, isChecked)

            if (isChecked) {
                startService(Intent(this@MainActivity, CopyService::class.java).setAction(Constant.ACTION.STARTFOREGROUND_ACTION))
            } else {
                stopService(Intent(this@MainActivity, CopyService::class.java).setAction(Constant.ACTION.STOPFOREGROUND_ACTION))
            }
        }
    }

    /**
     * Selects what an interstitial's dismiss or close callback does: 0 opens downloads, 1 opens
     * copy-and-download, and any other value opens the external app. It is set only just before an
     * ad is shown and defaults to 0.
     */
    var btnClick=0

    private fun initAds() {
        facebookAdsUtils = FacebookAdsUtils(this)
        adMobUtils = AdMobUtils(this)

        facebookAdsUtils.fbBanner()
        // The AdMob interstitial is the fallback that click uses when the Facebook one has not
        // loaded.
        interstitialAdmob = com.google.android.gms.ads.InterstitialAd(this)
        interstitialAdmob.adUnitId = resources.getString(R.string.admob_init_id)
        adMobUtils.requestNewInterstitial(interstitialAdmob)
        interstitialAdFb =facebookAdsUtils.loadFacebookInterstitialAd()
        interstitialAdFb.setAdListener(object : InterstitialAdListener{
            override fun onInterstitialDisplayed(ad: Ad?) {
            }

            // A fresh Facebook interstitial is requested for the next tap, then the deferred
            // action chosen by btnClick runs.
            override fun onInterstitialDismissed(ad: Ad?) {
                interstitialAdFb = facebookAdsUtils.loadFacebookInterstitialAd()

                if(btnClick==0){
                    btnMyDownlaod()
                }else if(btnClick==1){
                    btnCopyURLDownload()
                } else{
                    openVmate()
                }
            }

            // An error also closes the loading dialog, so startup does not wait on a Facebook ad
            // that failed.
            override fun onError(ad: Ad?, adError: AdError?) {
                progressDialog.dismiss()
                Log.d("===Ads Facebook init: ",adError!!.errorMessage)
            }

            override fun onAdLoaded(ad: Ad?) {
               progressDialog.dismiss()
            }

            override fun onAdClicked(ad: Ad?) { }

            override fun onLoggingImpression(ad: Ad?) { }
        })

        interstitialAdmob.setAdListener(object  : AdListener(){
            override fun onAdLoaded() {
                super.onAdLoaded()
            }

            // Mirrors the Facebook dismiss path: a new AdMob request is made, then btnClick
            // selects the action.
            override fun onAdClosed() {
                super.onAdClosed()
                adMobUtils.requestNewInterstitial(interstitialAdmob)
                if(btnClick==0){
                    btnMyDownlaod()
                }else if(btnClick==1){
                    btnCopyURLDownload()
                }else{
                    openVmate()
                }
            }
        })
    }

    private fun btnCopyURLDownload() {
        startActivity(Intent(this,CopyAndDownloadActivity::class.java))
    }

    /**
     * On Android 6 and up, a missing permission only triggers the request. The app is not opened
     * by this call, so the user must tap again after granting.
     */
    private fun openVmate() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Permission.isPermission(this)) {
                Permission.requestPermission(this)
            }else{
                openApplication(this, "com.avcrbt.funimate")
            }
        }else{
            openApplication(this, "com.avcrbt.funimate")
        }
    }

    /**
     * Same permission gate as openVmate, leading to DownloadsActivity when the permission is held
     * or the OS is older.
     */
    private fun btnMyDownlaod() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Permission.isPermission(this)) {
                Permission.requestPermission(this)
            }else{
                startActivity(Intent(this,DownloadsActivity::class.java))
            }
        }else{
            startActivity(Intent(this,DownloadsActivity::class.java))
        }
    }

    @SuppressLint("NewApi")
    @OnClick(R.id.ivClose,R.id.ivMoreApps,R.id.txtMoreApps,
        R.id.linreBtnOpenFunmaite,R.id.linreBtnMyDownload,
        R.id.txtHowtouse,R.id.txtCopyAndDownload
    )
    /**
     * One ButterKnife handler for all the bound ids, branching on view.id; ids without a branch do
     * nothing.
     */
    fun click(view: View) {
        when (view.id) {
            R.id.ivClose ->
                onBackPressed()
            R.id.ivMoreApps,R.id.txtMoreApps ->{
                val intent = Intent(this, AppListActivity::class.java)
                startActivity(intent)
            }
            R.id.txtHowtouse ->{
                val intent = Intent(this, YouTubeActivity::class.java)
                intent.putExtra("apiKey", "YOUR_YOUTUBE_API_KEY")
                intent.putExtra("videoId", "Kn5nAc_xOSA")
                startActivity(intent)
            }
            R.id.txtCopyAndDownload->{
                // clickCountHomeScreen is read through the class, so once any of the three buttons
                // has shown an ad, later taps go straight to their action; this file never sets it
                // back to 0. Trace: on a first tap with only AdMob loaded, btnClick becomes 1, the
                // counter becomes 1, AdMob shows, and onAdClosed calls btnCopyURLDownload.
                if(CommanUtilsApp.clickCountHomeScreen==0){
                    if(interstitialAdFb.isAdLoaded){
                        btnClick=1
                        CommanUtilsApp.clickCountHomeScreen=1
                        interstitialAdFb.show()
                    }else if(interstitialAdmob.isLoaded){
                        btnClick=1
                        CommanUtilsApp.clickCountHomeScreen=1
                        interstitialAdmob.show()
                    }else{
                        btnCopyURLDownload()
                    }
                }else{
                    btnCopyURLDownload()
                }
            }
            R.id.linreBtnMyDownload -> {
               // Same gate with btnClick 0, so a dismissed ad leads to btnMyDownlaod.
               if(CommanUtilsApp.clickCountHomeScreen==0){
                   if(interstitialAdFb.isAdLoaded){
                       btnClick=0
                       CommanUtilsApp.clickCountHomeScreen=1
                       interstitialAdFb.show()
                   }else if(interstitialAdmob.isLoaded){
                       btnClick=0
                       CommanUtilsApp.clickCountHomeScreen=1
                       interstitialAdmob.show()
                   }else{
                       btnMyDownlaod()
                   }
               }else{
                   btnMyDownlaod()
               }
            }
            R.id.linreBtnOpenFunmaite -> {
                // Same gate with btnClick 2, which both ad callbacks handle in their else branch
                // by calling openVmate.
                if(CommanUtilsApp.clickCountHomeScreen==0){
                    if(interstitialAdFb.isAdLoaded){
                        btnClick=2
                        CommanUtilsApp.clickCountHomeScreen=1
                        interstitialAdFb.show()
                    }else if(interstitialAdmob.isLoaded){
                        btnClick=2
                        CommanUtilsApp.clickCountHomeScreen=1
                        interstitialAdmob.show()
                    }else{
                        openVmate()
                    }
                }else{
                    openVmate()
                }
            }
            else -> { }
        }
    }

    override fun onBackPressed() {
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.d("==== on destory :- ", "on destroy")
        // Dismissed here as well for the case where neither Facebook callback ran before the
        // activity closed.
        progressDialog.dismiss()
        // The isInitialized check covers destruction before initAds assigned facebookAdsUtils.
        if(this::facebookAdsUtils.isInitialized){
            facebookAdsUtils.destortAds()

        }
    }

    @SuppressLint("NewApi")
    fun openApplication(context: Context, packageN: String) {
        val LaunchIntent = context.packageManager.getLaunchIntentForPackage(packageN)
        if (LaunchIntent != null) {
            startActivity(LaunchIntent)
        } else {
            try {
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageN")))
            } catch (e: ActivityNotFoundException) {
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=$packageN")))
            }
        }
    }


    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {

        // Only request code 144 is handled; other codes are ignored.
        when (requestCode) {
            144 -> {
                // Sets the flag true for each granted result and stops at the first denial. For
                // example, [GRANTED, DENIED] ends false and shows the permission dialog. An empty
                // result array leaves the previous value in place.
                for (i in grantResults.indices) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        permission_flag = false
                        break
                    } else {
                        permission_flag = true
                    }
                }
                if (!permission_flag) {
                    Permission.ShowPermissionDialog(this)
                }
            }
        }
    }

    /**
     * Assigned in initAds, read by click, and re-requested in its own onAdClosed.
     */
    internal lateinit var interstitialAdmob : com.google.android.gms.ads.InterstitialAd

    fun openRateDialog() {
        // initUI calls this only when the count is 10, so the count resets to 1 and the ten-launch
        // cycle restarts.
        if(FastSave.getInstance().getInt(FastSaveConstant.APP_OPEN_COUNT)==10){
            FastSave.getInstance().saveInt(FastSaveConstant.APP_OPEN_COUNT,1);
        }else{
            FastSave.getInstance().saveInt(FastSaveConstant.APP_OPEN_COUNT,FastSave.getInstance().getInt(FastSaveConstant.APP_OPEN_COUNT)+1)
        }
        // Untitled dialog with a transparent window background, leaving only the dialog_rateus
        // layout visible.
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        dialog.setContentView(R.layout.dialog_rateus)
        val txt_rate_later    : TextView = dialog.findViewById(R.id.tvLater)
        val txt_rate          : TextView = dialog.findViewById(R.id.tvRateUs)
        val txt_message       : TextView = dialog.findViewById(R.id.textView2)

        fontUtils.applyFontToView(txt_message, commanUtilsApp.robotLight())
        fontUtils.applyFontToView(txt_rate, commanUtilsApp.bold())
        fontUtils.applyFontToView(txt_rate_later, commanUtilsApp.bold())

        // Later only dismisses. REVIEW_CLICK stays false, so the prompt comes back after another
        // ten launches.
        txt_rate_later.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                dialog.dismiss()
            }
        })

        txt_rate_later.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                dialog.dismiss()

            }
        })

        txt_rate.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Saved before the store is opened, so the prompt never returns even if the store
                // launch fails. The web URL is used when nothing handles the market scheme.
                FastSave.getInstance().saveBoolean(FastSaveConstant.REVIEW_CLICK,true)
                try {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + applicationContext.packageName)));
                } catch (e: ActivityNotFoundException) {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + applicationContext.packageName)))
                }
                dialog.dismiss()
            }
        })

        dialog.show()
    }

}
