package fennerex

import recommendation.RecommendationApi

/**
 * The FenneRex client: the recommendation API, each call a JSON POST to the engine's one endpoint.
 */
interface FenneRexApi : RecommendationApi
