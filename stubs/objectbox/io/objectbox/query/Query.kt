// Stand-in for ObjectBox's queries on Arm (see ../annotation/Annotations.kt).
package io.objectbox.query

import io.objectbox.Box
import io.objectbox.Property

class QueryCondition<T>(internal val matches: (T) -> Boolean)

class QueryBuilder<T : Any>(private val box: Box<T>, private var matches: (T) -> Boolean) {
    enum class StringOrder { CASE_INSENSITIVE, CASE_SENSITIVE }

    private fun and(condition: (T) -> Boolean) = apply { val before = matches; matches = { before(it) && condition(it) } }

    fun equal(property: Property<T>, value: Long): QueryBuilder<T> = and { (property.valueOf(it) as Number?)?.toLong() == value }

    fun contains(property: Property<T>, value: String, order: StringOrder): QueryBuilder<T> =
        and { (property.valueOf(it) as String?)?.contains(value, ignoreCase = order == StringOrder.CASE_INSENSITIVE) == true }

    fun build(): Query<T> = Query(box, matches)
}

class Query<T : Any>(private val box: Box<T>, private val matches: (T) -> Boolean) : java.io.Closeable {
    fun find(): List<T> = box.find(matches)

    fun findFirst(): T? = find().firstOrNull()

    fun remove(): Long = box.remove(matches)

    /**
     * Does nothing; ObjectBox's close frees the native query.
     */
    override fun close() {}
}
