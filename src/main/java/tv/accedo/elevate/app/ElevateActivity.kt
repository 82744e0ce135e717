/*
 * Hosts the app's Compose UI in one activity: after the splash screen is installed it fixes
 * orientation from the injected device type, configures Cast media options, then sets content that
 * themes itself from the view model's UI state. The launch intent and later intents go into the
 * pendingIntent state flow, which the composed scaffold collects, so new intents reach the UI as
 * state changes. A LaunchedEffect reruns the startup routing whenever the UI state or the splash
 * flag changes. A permission launcher registered at construction finishes the activity when the
 * permission is refused.
 */
package tv.accedo.elevate.app

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.view.WindowCompat
import androidx.navigation.compose.rememberNavController
import app.base.FcmTokenListener
import app.base.InjectableActivity
import app.collections.persistent.ContainerHolder
import app.localization.StringResource
import app.tracking.isDebuggable
import com.brightcove.player.edge.Catalog
import com.google.android.gms.cast.framework.media.CastMediaOptions
import com.google.android.gms.cast.framework.media.NotificationOptions
import com.google.firebase.messaging.FirebaseMessaging
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import theme.AppColors
import theme.AppTheme
import theme.appColors
import theme.appTypography
import theme.arabicTypography
import theme.defaultTypography
import tv.accedo.elevate.app.ui.cast.AlsharCastExpandedActivity
import tv.accedo.elevate.domain.model.device.AppInfo
import tv.accedo.elevate.domain.model.device.DeviceType
import tv.accedo.vdk.chromecast.CastDelegate
import tv.accedo.vdk.chromecast.CastOptionsProvider

class ElevateActivity : InjectableActivity() {

    val viewModel: ElevateViewModel by viewModels()

    @Inject
    lateinit var deviceType: DeviceType

    @Inject
    lateinit var appInfo: AppInfo

    /**
     * With dagger.Lazy the Catalog is not built at injection time; it is created on the first
     * get().
     */
    @Inject
    lateinit var catalog: dagger.Lazy<Catalog>

    @Inject
    lateinit var containerHolder: ContainerHolder

    @Inject
    lateinit var stringResource: StringResource

    override fun onCreate(savedInstanceState: Bundle?) {
        // Picks the splash screen of API 31 (Android 12) and above, or the older one; installed
        // before super.onCreate.
        installSplashScreen()
        super.onCreate(savedInstanceState)

        // Passing true keeps content laid out inside the system bars instead of drawn behind them.
        WindowCompat.setDecorFitsSystemWindows(window, true)

        // Only the first device type is locked to portrait
        requestedOrientation = if (deviceType.ordinal == 0) {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else {
            ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        }

        val castApplicationId = CastOptionsProvider.receiverApplicationId

        val mediaOption = CastMediaOptions.Builder().let {
            it.setImagePicker(CastOptionsProvider.imagePicker)

            // Tapping the Cast media notification opens the same activity that is set as the
            // expanded controller below.
            val notificationOptions =
                NotificationOptions.Builder().setTargetActivityClassName(
                    AlsharCastExpandedActivity::class.java.name,
                )
                    .build()

            it.setNotificationOptions(notificationOptions)
                .setExpandedControllerActivityClassName(
                    AlsharCastExpandedActivity::class.java.name,
                )
                .build()
        }

        // Stored on the shared provider before the CastDelegate is created below.
        CastOptionsProvider.castMediaOptions = mediaOption

        val castDelegate = CastDelegate(this@ElevateActivity)
        // Its session listeners attach in onResume and detach in onPause.
        lifecycle.addObserver(castDelegate)

        // The launch intent moves into pendingIntent and the activity's own intent is cleared,
        // leaving the state flow as the one place the UI reads intents from.
        pendingIntent.update { intent }
        intent = null

        setContent {
            val navController = rememberNavController()
            val uiStateState = viewModel.uiStateFlow.collectAsState()
            val uiState by uiStateState

            val pendingIntentState = this@ElevateActivity.pendingIntent.collectAsState()
            val showContent = remember { mutableStateOf(false) }
            val isReady = remember { mutableStateOf(false) }

            // Apply the colors sent with the UI state, keeping the current ones where none is given
            val colors = appColors
            // colorFor yields null when the theme has no value for a key, so a theme without
            // "error" leaves colors.error as it was; appColors is written in place each time this
            // block recomposes.
            val themeColors = uiState.theme
            colors.accent = AppColors.colorFor("accent", themeColors) ?: colors.accent
            colors.primary = AppColors.colorFor("primary", themeColors) ?: colors.primary
            colors.background = AppColors.colorFor("background", themeColors) ?: colors.background
            colors.colorOnAccent = AppColors.colorFor("colorOnAccent", themeColors) ?: colors.colorOnAccent
            colors.colorOnBackground =
                AppColors.colorFor("colorOnBackground", themeColors) ?: colors.colorOnBackground
            colors.alternativeBackground =
                AppColors.colorFor("alternativeBackground", themeColors) ?: colors.alternativeBackground
            colors.overlay = AppColors.colorFor("overlay", themeColors) ?: colors.overlay
            colors.error = AppColors.colorFor("error", themeColors) ?: colors.error
            colors.dialogBackground =
                AppColors.colorFor("dialogBackground", themeColors) ?: colors.dialogBackground

            val typography = appTypography
            // Only the exact code "ar" selects the Arabic typography; any other value, such as
            // "ar-SA" or "en", gets the default one.
            typography.typography =
                if (uiState.localeCode == "ar") arabicTypography else defaultTypography

            AppTheme(colors, typography) {
                MainScaffoldContent(
                    splashDoneState = showContent,
                    showContentState = isReady,
                    statusState = uiStateState,
                    intentState = pendingIntentState,
                    navController = navController,
                    activity = this@ElevateActivity,
                    castDelegate = castDelegate,
                )()
            }

            // Keyed on uiState and showContent.value, so a change to either cancels the running
            // startup routine and starts a new one in the effect's own coroutine scope.
            LaunchedEffect(uiState, showContent.value) {
                StartupRouteCoroutine(navController, this@ElevateActivity, showContent, uiStateState, isReady)(this)
            }
        }

        // The FCM token is requested only when isDebuggable reports true, and its completion is
        // handled by FcmTokenListener.
        if (isDebuggable(this)) {
            FirebaseMessaging.getInstance().token
                .addOnCompleteListener(FcmTokenListener())
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the flow's value lets the collector in setContent see the new intent without
        // recreating the activity.
        pendingIntent.update { intent }
    }

    /**
     * Initialised when the activity object is constructed, so it already exists when onCreate
     * writes to it above.
     */
    private val pendingIntent = MutableStateFlow<Intent?>(null)

    /**
     * As a property initializer it registers before the activity is started, as
     * registerForActivityResult requires; a refused permission (result false) finishes the
     * activity.
     */
    internal val permissionLauncher =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission(),
        ) {
            if (it.not()) {
                finish()
            }
        }
}
