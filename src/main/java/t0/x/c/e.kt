/*
 * Copies a collection into an array, treating its reported size only as a first guess. Iteration
 * continues until the iterator is exhausted, and the array grows by half when more elements arrive
 * or is trimmed when fewer do. The first function returns a new array, or the shared zero-length
 * array when nothing is read. The second fills the caller's array when it is large enough, or else
 * an array with the same component type.
 */
@file:JvmName("e")

package t0.x.c

@JvmField
val a = arrayOfNulls<Any>(0)

fun a(collection: Collection<*>): Array<Any?> {
	val empty = a
	val size = collection.size
	if (size == 0) {
		return empty
	} else {
		var index = 0
		val iterator = collection.iterator()
		if (!iterator.hasNext()) {
			return empty
		} else {
			var result: Array<Any?> = arrayOfNulls<Any>(size)

			while (true) {
				result[index] = iterator.next()
				val nextIndex = index + 1
				if (nextIndex >= result.size) {
					if (!iterator.hasNext()) {
						return result
					}

					// grow by half, capped near Int.MAX_VALUE
					val grown = (nextIndex * 3 + 1).ushr(1)
					var newSize = grown
					if (grown <= nextIndex) {
						if (nextIndex >= Int.MAX_VALUE - 2) {
							throw OutOfMemoryError()
						}

						newSize = Int.MAX_VALUE - 2
					}

					result = result.copyOf(newSize)
				} else if (!iterator.hasNext()) {
					// If the collection yields fewer elements than its size, the array is trimmed:
					// size 5 with 3 elements gives length 3.
					result = result.copyOf(nextIndex)
					break
				}

				index = nextIndex
			}

			return result
		}
	}
}

fun b(collection: Collection<*>, os: Array<Any?>): Array<Any?> {
	val array = os
	val size = collection.size
	if (size == 0) {
		// For an empty collection the caller's array is returned unchanged except that slot 0, if
		// present, is set to null.
		if (os.size > 0) {
			os[0] = null
		}

		return os
	} else {
		var index = 0
		val iterator = collection.iterator()
		if (!iterator.hasNext()) {
			if (array.size > 0) {
				os[0] = null
			}

			return os
		} else {
			// The caller's array is reused when size fits; otherwise reflection creates one of its
			// component type, so the result keeps the caller's element type.
			var result: Array<Any?> = if (size <= array.size) array else java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<Any?>

			while (true) {
				result[index] = iterator.next()
				val nextIndex = index + 1
				var current: Array<Any?>
				if (nextIndex >= result.size) {
					if (!iterator.hasNext()) {
						return result
					}

					// grow by half, capped near Int.MAX_VALUE
					val grown = (nextIndex * 3 + 1).ushr(1)
					var newSize = grown
					if (grown <= nextIndex) {
						if (nextIndex >= Int.MAX_VALUE - 2) {
							throw OutOfMemoryError()
						}

						newSize = Int.MAX_VALUE - 2
					}

					current = result.copyOf(newSize)
				} else if (!iterator.hasNext()) {
					if (result === array) {
						// the given array was big enough: mark the end with null
						os[nextIndex] = null
						current = array
					} else {
						// A grown or newly created array is trimmed to exactly the elements read.
						current = result.copyOf(nextIndex)
					}

					return current
				} else {
					current = result
				}

				index = nextIndex
				result = current
			}
		}
	}
}
