package com.velvovik.internal

import java.lang.ref.WeakReference
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** A property held through a weak reference. */
class WeakRefDelegate<T>(value: T?) : ReadWriteProperty<Any?, T?> {
    private var ref: WeakReference<T>? = value?.let { WeakReference(it) }

    override fun getValue(thisRef: Any?, property: KProperty<*>): T? = ref?.get()

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T?) {
        ref = value?.let { WeakReference(it) }
    }
}

/** The same weak property for Java classes: getValue(property) / setValue(value, property). */
class WeakReferenceDelegate(private var ref: WeakReference<*>?) {
    fun getValue(property: KProperty<*>?): Any? = ref?.get()

    fun setValue(value: Any?, property: KProperty<*>?) {
        ref = value?.let { WeakReference(it) }
    }
}

/** Something named by its ad type in logs. */
interface TypeNamed {
    val typeName: String
}
