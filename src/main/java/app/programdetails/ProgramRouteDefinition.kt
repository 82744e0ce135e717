/*
 * Holds one route pattern for program details and registers it as both a web and an app deep link.
 * It also fills the pattern's placeholders to build concrete navigation routes.
 */
package app.programdetails

import androidx.navigation.navDeepLink
import app.navigation.deeplink.AppDeepLinkBuilder
import app.navigation.deeplink.ShowRouteSpec
import app.navigation.deeplink.WebDeepLinkBuilder

private const val ProgramDetailsRoutePattern = "program/{channelId}?program={programId}&startTime={start}&endTime={end}"

object ProgramRouteDefinition : ShowRouteSpec {
  override val routes = listOf(
      navDeepLink(WebDeepLinkBuilder(ProgramDetailsRoutePattern)),
      navDeepLink(AppDeepLinkBuilder(ProgramDetailsRoutePattern)),
  )

  /**
   * Plain text substitution: for example ("c1", "p9", 100, 200) gives
   * program/c1?program=p9&startTime=100&endTime=200.
   */
  fun buildProgramRoute(
      channelAssetId: String,
      programAssetId: String,
      startTime: Long,
      endTime: Long
  ): String = ProgramDetailsRoutePattern
      .replace("{channelId}", channelAssetId)
      .replace("{programId}", programAssetId)
      .replace("{start}", startTime.toString())
      .replace("{end}", endTime.toString())
}
