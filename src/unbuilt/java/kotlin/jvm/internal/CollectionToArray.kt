/*
 * Copies a collection into an object array without trusting collection.size, since the iterator
 * may yield fewer or more elements than the size reports. Both overloads fill the array from the
 * iterator, grow it when it fills while more elements remain, and trim it when iteration ends
 * early. The second overload first tries to reuse the caller's array.
 */
@file:JvmName("CollectionToArray")

package kotlin.jvm.internal

/**
 * The first overload returns this one shared zero-length array for every empty input.
 */
@JvmField
val EMPTY: Array<Any?> = arrayOfNulls<Any?>(0)

fun toArray(collection: Collection<*>): Array<Any?> {
    val size = collection.size
    if (size == 0) {
        return EMPTY
    }
    val iterator = collection.iterator()
    if (!iterator.hasNext()) {
        return EMPTY
    }
    var a = arrayOfNulls<Any?>(size)
    var i = 0
    while (true) {
        a[i++] = iterator.next()
        if (i >= a.size) {
            if (!iterator.hasNext()) {
                return a
            }
            // Grow by about half, clamped just below the largest array size
            var newSize = (i * 3 + 1) ushr 1
            if (newSize <= i) {
                if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                newSize = Int.MAX_VALUE - 2
            }
            a = a.copyOf(newSize)
        } else if (!iterator.hasNext()) {
            // The iterator produced fewer elements than size, so a trimmed copy is returned: size
            // 5 with 3 elements yielded gives a length-3 array.
            return a.copyOf(i)
        }
    }
}

fun toArray(collection: Collection<*>, a: Array<Any?>): Array<Any?> {
    val size = collection.size
    if (size == 0) {
        if (a.isNotEmpty()) {
            // An empty collection leaves a as given, except for a null at index 0.
            a[0] = null
        }
        return a
    }
    val iterator = collection.iterator()
    if (!iterator.hasNext()) {
        if (a.isNotEmpty()) {
            a[0] = null
        }
        return a
    }
    // Reuse the given array when it fits, else make one of the same component type
    @Suppress("UNCHECKED_CAST")
    var result: Array<Any?> = if (size <= a.size) {
        a
    } else {
        // Keeping the component type of a means the result can still be cast to the caller's
        // element array type.
        java.lang.reflect.Array.newInstance(a.javaClass.componentType, size) as Array<Any?>
    }
    var i = 0
    while (true) {
        result[i++] = iterator.next()
        if (i >= result.size) {
            if (!iterator.hasNext()) {
                break
            }
            var newSize = (i * 3 + 1) ushr 1
            if (newSize <= i) {
                if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                newSize = Int.MAX_VALUE - 2
            }
            result = result.copyOf(newSize)
        } else if (!iterator.hasNext()) {
            // When a was reused but not filled, a null goes right after the last element. For
            // example, 3 elements in a length-10 array set a[3] to null and leave a[4..9]
            // untouched.
            if (result === a) {
                a[i] = null
                return a
            }
            return result.copyOf(i)
        }
    }
    // Reached only when the iterator ends exactly at result.size, so no null follows the elements.
    return result
}
