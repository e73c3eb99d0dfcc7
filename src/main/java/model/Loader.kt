/*
 * Declares loader, registry and factory types, a loader bound to a config and an index, and a
 * size-capped map.
 */
package model

interface Loader

interface LoaderRegistry

interface LoaderFactory {
    fun build(registry: LoaderRegistry?): Loader
}

class LoaderConfig(val value: Int)

class ConfiguredLoader(val config: LoaderConfig, val index: Int) : Loader

/** A map that keeps at most maxSize entries, dropping the least recently used. */
class LruStore(private val maxSize: Long) : LinkedHashMap<Any?, Any?>(16, 0.75f, true) {
    /**
     * With access order on, each get moves an entry to the end. For example, with maxSize 2: put
     * a, put b, get a, put c drops b.
     */
    override fun removeEldestEntry(eldest: MutableMap.MutableEntry<Any?, Any?>?) = size > maxSize
}
