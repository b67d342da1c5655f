/*
 * Sets up the process-wide state when the app starts. Kodein bindings provide the repositories and
 * view-model factories, and the companion object exposes the application context to code that has
 * no Context of its own. On start, onCreate requests an ad-config token when the network is up and
 * registers a connectivity receiver. It then copies the bundled effect, filter and thumb asset
 * folders into private storage, loads the native libraries and opens Xlog, prepares image and font
 * paths in SlideshowState, and creates the fonts directory.
 */
package com.application

import org.kodein.di.KodeinAware
import android.annotation.SuppressLint
import android.content.Context
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Build
import android.text.TextUtils
import androidx.lifecycle.LifecycleObserver
import app.ads.config.AdConfigLoader
import app.ads.config.TokenApi
import app.ads.config.TokenCallback
import app.callbacks.SlideshowState
import app.media.browser.MediaBrowserViewModelFactory
import app.media.editor.EditorViewModelFactory
import app.media.files.AppDirs
import app.media.loaders.MediaRepository
import app.media.loaders.MediaRepositoryImpl
import app.media.music.MusicRepository
import app.media.music.MusicRepositoryImpl
import app.media.picker.MediaPickerViewModelFactory
import app.media.templates.TemplateRepository
import app.media.templates.TemplateRepositoryImpl
import app.media.files.NetworkUtils
import com.sdk.admobMeditationSdk.AdsMixApplication
import com.tencent.mars.xlog.Log
import com.tencent.mars.xlog.Xlog
import com.jalvomex.photowithmusic.v3.broadcast.InternetStateChange
import app.network.ServerUrls
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.kodein.di.Kodein
import org.kodein.di.android.x.androidXModule
import org.kodein.di.generic.bind
import org.kodein.di.generic.instance
import org.kodein.di.generic.provider
import org.kodein.di.generic.singleton
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

class MyApplication : AdsMixApplication(), KodeinAware, LifecycleObserver {

    var baseDir: File? = null

    /**
     * Built lazily, so the bindings are only resolved on first DI access. A singleton binding
     * makes every consumer share one MediaRepository. A provider binding builds a new object on
     * each request.
     */
    override val kodein = Kodein.lazy {
        import(androidXModule(this@MyApplication))

        bind<MediaRepository>() with singleton {
            MediaRepositoryImpl()
        }
        bind() from provider {
            // instance() resolves the shared MediaRepository singleton, so the browser and picker
            // factories see the same repository.
            MediaBrowserViewModelFactory(instance())
        }
        bind() from provider {
            MediaPickerViewModelFactory(instance())
        }
        bind() from provider {
            EditorViewModelFactory()
        }
        bind<MusicRepository>() with provider {
            MusicRepositoryImpl()
        }
        bind<TemplateRepository>() with provider {
            TemplateRepositoryImpl()
        }
        bind() from provider { com.jalvomex.photowithmusic.v3.modules.audio_manager_v3.AudioManagerV3() }
    }

    /**
     * Copies one asset file to targetPath. Missing parent directories are created first. Read and
     * write failures are printed and swallowed, so the caller never sees an exception.
     */
    fun copyAsset(assertPath: String, targetPath: String) {
        val outFile = File(targetPath)
        val dir = outFile.parentFile
        dir?.mkdirs()
        try {
            val inputStream = BufferedInputStream(assets.open(assertPath))
            val outputStream = BufferedOutputStream(FileOutputStream(outFile))
            val buffer = ByteArray(2048)
            while (true) {
                val len = inputStream.read(buffer)
                // read returns -1 at end of stream. Only the first len bytes of each 2048-byte
                // chunk are written, so a short final chunk is not padded.
                if (len < 0) break
                outputStream.write(buffer, 0, len)
            }
            outputStream.close()
            inputStream.close()
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * Recursively mirrors an asset folder onto disk. AssetManager.list gives an empty array for a
     * plain file, so an empty result is copied as a single file. For example, "effect" containing
     * "a.png" recurses into "effect/a.png" and writes "<target>/a.png".
     */
    fun copyAssetTree(assertPath: String, targetPath: String) {
        if (TextUtils.isEmpty(assertPath)) return
        if (TextUtils.isEmpty(targetPath)) return
        try {
            val sdCardRoot =
                File.separator
            val children = assets.list(assertPath) ?: return
            if (children.isEmpty()) {
                copyAsset(assertPath, targetPath)
            } else {
                val dirFile = File(targetPath)
                // If the target directory cannot be created, this subtree is skipped rather than
                // writing into a missing path.
                if (!dirFile.exists() && !dirFile.mkdirs()) return
                for (child in children) {
                    copyAssetTree(
                        assertPath + sdCardRoot + child,
                        targetPath + sdCardRoot + child
                    )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    companion object {
        @SuppressLint("StaticFieldLeak")
        lateinit var instance: MyApplication

        /**
         * Valid only after onCreate has assigned instance. Reading it earlier throws because the
         * lateinit field is still unset.
         */
        val context: Context
            get() = instance.applicationContext!!
    }

    override val kodeinContext: org.kodein.di.KodeinContext<*> get() {
        return org.kodein.di.AnyKodeinContext
    }

    fun R() {
    }

    override fun onCreate() {
        super.onCreate()

        // Assigned before anything else so that code reached from the rest of onCreate can already
        // use MyApplication.context.
        instance = this

        // The token request is made only when the network is available at launch. There is no
        // retry here if the app starts offline.
        if (NetworkUtils.isNetworkAvailable(this)){
            val adConfigLoader = AdConfigLoader()
            adConfigLoader.loadAdIds(this)
            val packageName = packageName
            val info = this.packageName
            val sharedPreferences = getSharedPreferences("AppPreferences", 0)
            // Sent as "1" or "0". The preference defaults to true, so a device that has never
            // stored the flag reports "1".
            val isFirstInstall = (if (sharedPreferences.getBoolean("FistInstall", true)) 1 else 0).toString()
            val buildVersion = Build.VERSION.SDK_INT.toString()
            val logging = HttpLoggingInterceptor()
            logging.level = HttpLoggingInterceptor.Level.BODY
            val storageUrl = ServerUrls.of("https://api.example/api/")
            val client = OkHttpClient.Builder()
                .addInterceptor(logging)
                .build()
            val retrofit = Retrofit.Builder()
                .baseUrl(storageUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
            val defaultApi = retrofit.create(TokenApi::class.java)
            val call = defaultApi.fetchToken(packageName, isFirstInstall, buildVersion)

            // Asynchronous, so onCreate does not wait. TokenCallback receives the same loader that
            // loadAdIds was called on.
            call.enqueue(
                TokenCallback(
                    adConfigLoader, this
                )
            )
        }
        val intentFilter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        val networkChangeReceiver = InternetStateChange()
        registerReceiver(networkChangeReceiver, intentFilter)
        // On API 24 and above the app's data directory root is used. Older versions use filesDir.
        baseDir =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                dataDir
            else
                filesDir
        // These copies run synchronously on the main thread and overwrite the files on every
        // launch.
        copyAssetTree(
            "effect",
            "${baseDir?.absolutePath}/effect/assets",
        )
        copyAssetTree("filter", "${baseDir?.absolutePath}/filter")
        copyAssetTree("thumb", "${baseDir?.absolutePath}/thumb")

        // load librarys
        System.loadLibrary("trinity")
        // The libraries are loaded before Xlog is configured, because Xlog's methods are native.
        System.loadLibrary("c++_shared")
        System.loadLibrary("marsxlog")

        //init xlog
        val logPath = filesDir.absolutePath + "/trinity"
        Xlog.appenderOpen(
            1,
            0, "", logPath,
            "trinity", 0, ""
        )
        Xlog.setConsoleLogOpen(true)
        Log.setLogImp(Xlog())

        // Each path is passed to AppDirs.copyRawResource and then stored in SlideshowState fields
        // that other screens read.
        val fontFile = AppDirs.frameImageFile
        val fontPath = fontFile.absolutePath
        AppDirs.copyRawResource(this, fontPath)
        SlideshowState.fontName = fontPath

        val filterImageFile = AppDirs.filterImageFile
        val filterImagePath = filterImageFile.absolutePath
        AppDirs.copyRawResource(this, filterImagePath)
        SlideshowState.fontPath = filterImagePath

        SlideshowState.musicName = SlideshowState.fontName
        SlideshowState.effectName = SlideshowState.fontPath


        // create the fonts directory if it is missing
        val fontsDir = AppDirs.fontsDir
        if (!fontsDir.exists()) fontsDir.mkdirs()
    }


}
