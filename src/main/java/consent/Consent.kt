/*
 * Plain holders with no behaviour: one carries the zzdq providers and a source, the other carries
 * only the source.
 */
package consent

import com.google.android.gms.internal.consent_sdk.zzdq

/** The providers of the consent graph, and the source that ConsentHolder keeps. */
class ConsentComponents(
    val contextFactory: zzdq, val formProvider: zzdq, val loaderProvider: zzdq, val sharedProvider: zzdq,
    val storeProvider: zzdq, val source: Any?,
)

class ConsentHolder(val source: Any?)
