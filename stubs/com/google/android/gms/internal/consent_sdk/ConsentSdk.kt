// Stand-in for the dependency graph inside Google's User Messaging Platform (not served here): providers that
// make their values from other providers.
package com.google.android.gms.internal.consent_sdk

import android.content.Context

interface zzdq {
    fun zza_4(): Any
}

interface zzaw

/** The app's consent instance. */
class zzbp

/** What a composite provider makes: it keeps the providers it is made of, to ask them when it is used. */
class zzbb(val parts: List<zzdq>)

/** Gives a fixed instance. */
class zzdo(private val instance: Any) : zzdq {
    override fun zza_4() = instance
}

/** Gives its provider's value, made once. */
class zzdm private constructor(provider: zzdq) : zzdq {
    private val value by lazy { provider.zza_4() }

    override fun zza_4() = value

    companion object {
        fun a(provider: zzdq): zzdq = zzdm(provider)
    }
}

/** A provider that is set later, once (b). */
class zzdl : zzdq {
    var b: zzdq? = null

    override fun zza_4() = checkNotNull(b) { "Provider not set" }.zza_4()
}

/** The application context of the context that its provider gives. */
class zzbx(private val context: zzdq) : zzdq {
    override fun zza_4(): Any = (context.zza_4() as Context).applicationContext
}

/** The consent client (zzcb), its source (zzbv) and the config builder (zzbc), each made of its providers. */
open class zzcb(private vararg val parts: zzdq) : zzdq {
    override fun zza_4(): Any = zzbb(parts.toList())
}

class zzbv(vararg parts: zzdq) : zzcb(*parts)

class zzbc(vararg parts: zzdq) : zzcb(*parts)
