/*
 * Creates a view model on the first getValue call, caches it in extras, and returns the cached one
 * on later calls. The untyped fields get their types from the casts: channelIds, headers and prefs
 * must hold OwnerReference values, and context must hold a ModelClass. addConverter and
 * addTypeAdapter cast channelIds and prefs to lists, so they throw ClassCastException on an
 * instance set up for getValue.
 */
package unnamed

/**
 * Moved out of PlayerApiClient, which merged them with the request builder and the session API:
 * the lazy view-model holder and the converter and adapter registries.
 */
class ModelLazy : ContextHolder {
    @JvmField
    var extras: Any? = null

    @JvmField
    var channelIds: Any? = null

    @JvmField
    var headers: Any? = null

    @JvmField
    var prefs: Any? = null

    @JvmField
    var context: Any? = null


    fun addConverter(webSocketExtensionData: ModelConverter, c: Class<*>) {
        (channelIds as ArrayList<RegisteredEntry>).add(RegisteredEntry(webSocketExtensionData, c))
    }

    fun addTypeAdapter(p0: ModelAdapter, c: Class<*>) {
        (prefs as ArrayList<RegisteredEntry>).add(RegisteredEntry(p0, c))
    }

    override fun getValue(): Any? {
        val cached = extras as ViewModelBase?
        if (cached == null) {
            val store = (channelIds as OwnerReference).owner.getStore()
            val factory = (headers as OwnerReference).provide() as ModelFactory
            val creationExtras = (prefs as OwnerReference).owner.getDefaultExtras()
            val provider = ModelProvider(store, factory, creationExtras)
            val modelClass = context as ModelClass
            val name = modelClass.qualifiedName()
            if (name != null) {
                // The key joins a fixed prefix with the qualified class name, so each lookup for
                // one class in one store uses the same key.
                val model = provider.get(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:" + name)
                extras = model
                return model
            }
            // A class without a qualified name cannot form the key, so it is rejected.
            throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        }
        return cached
    }

}
