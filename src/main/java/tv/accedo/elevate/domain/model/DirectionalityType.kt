package tv.accedo.elevate.domain.model

/** The layout direction a CMS dictionary names ("rtl", "LTR"...); empty or unknown gives LTR. */
fun getDirectionalityType(value: String): Directionality =
    Directionality.entries.firstOrNull { it.name.equals(value, ignoreCase = true) } ?: Directionality.LTR
