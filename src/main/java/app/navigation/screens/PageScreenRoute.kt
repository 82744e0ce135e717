package app.navigation.screens

import android.app.Activity
import androidx.activity.q_2
import androidx.compose.ui.platform.d0_2
import androidx.dynamicanimation.animation.f_2
import androidx.lifecycle.j_2
import app.profile.contract.ProfileHost
import app.ui.moviedetails.MovieDetailsRoute
import app.ui.moviedetails.MovieDetailsViewModel
import app.ui.moviedetails.MovieDetailsViewModelProvider
import i0.i_2
import m4.h_2
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.Media
import tv.accedo.elevate.domain.model.cms.Container
import tv.accedo.elevate.domain.model.cms.Page

class PageScreenRoute(
    val page: Page,
    val onBack: () -> Unit,
    val onAssetClick: (Asset) -> Unit,
    val onMediaClick: (Media) -> Unit,
    val onPrimaryAction: () -> Unit,
    val onSecondaryAction: () -> Unit,
    val onContainerClick: (Container) -> Unit,
    val autoPlay: Boolean,
) : (h_2, i_2, Int) -> Unit {
    override operator fun invoke(entry: h_2, composer: i_2, changed: Int) {
        val args = entry.d
        // Missing arguments fall back to an empty asset id and autoPlay false.
        val assetId = args?.getString("assetId") ?: ""
        val autoPlay = args?.getBoolean("autoPlay") ?: false

        composer.t(-828561292)
        // Throws IllegalStateException when no owner is provided.
        val owner = checkNotNull(e4.a_2.a(composer)) {
            "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
        }
        // The assisted factory comes from the entry point of the hosting activity.
        val activity = composer.w(d0_2.b_4) as Activity
        val assistedFactory =
            (f_2.H(ProfileHost::class.java, activity) as ProfileHost).bufferControllerFactory
        // Keying by page id gives each page its own ViewModel within the same store owner.
        val key = page.id
        val factory = MovieDetailsViewModelProvider(assistedFactory, page, assetId, autoPlay)
        composer.t(1729797275)
        // Owners without default creation extras get the fallback extras instead.
        val creationExtras = if (owner is j_2) {
            owner.defaultViewModelCreationExtras
        } else {
            d4.a_2.a_3.b
        }
        val vm = q_2.a1(
            MovieDetailsViewModel::class.java,
            owner,
            key,
            factory,
            creationExtras,
            composer,
        ) as MovieDetailsViewModel
        // Closes the two groups opened above, innermost first.
        composer.G()
        composer.G()

        // This passes the constructor's autoPlay. The value read from the entry only reaches the
        // ViewModel factory.
        MovieDetailsRoute(
            vm,
            onBack,
            onAssetClick,
            onMediaClick,
            onPrimaryAction,
            onSecondaryAction,
            onContainerClick,
            this.autoPlay,
            composer,
            8,
        )
    }
}
