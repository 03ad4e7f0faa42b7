// Stand-in for ObjectBox on Arm (see annotation/Annotations.kt): each Box keeps its objects in
// memory and writes them as JSON to a file of the store's folder, read back when the store opens.
package io.objectbox

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.objectbox.annotation.Id
import io.objectbox.query.QueryBuilder
import io.objectbox.query.QueryCondition
import java.io.File
import java.lang.reflect.Field

class BoxStoreBuilder {
    private var directory: File? = null

    fun directory(directory: File): BoxStoreBuilder = apply { this.directory = directory }

    fun build(): BoxStore = BoxStore(directory ?: File("objectbox"))
}

class BoxStore(private val directory: File) {
    private val boxes = HashMap<Class<*>, Box<*>>()

    init {
        directory.mkdirs()
    }

    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun <T : Any> boxFor(type: Class<T>): Box<T> = boxes.getOrPut(type) { Box(type, File(directory, type.name + ".json")) } as Box<T>
}

/**
 * Lacks get, remove by id and count, which ObjectBox's Box has.
 */
class Box<T : Any>(type: Class<T>, private val file: File) {
    private val gson = Gson()
    private val listType = TypeToken.getParameterized(List::class.java, type).type
    private val idField: Field = type.declaredFields.first { it.isAnnotationPresent(Id::class.java) }.apply { isAccessible = true }
    private val objects = LinkedHashMap<Long, T>()

    init {
        if (file.exists()) gson.fromJson<List<T>>(file.readText(), listType).forEach { objects[idOf(it)] = it }
    }

    private fun idOf(entity: T) = idField.get(entity) as Long

    private fun save() = file.writeText(gson.toJson(objects.values.toList(), listType))

    val all: List<T>
        @Synchronized get() = objects.values.toList()

    /** Adds the entities, replacing those with the same id; an id of 0 gets the next free one. */
    @Synchronized
    fun put(entities: Collection<T>) {
        for (entity in entities) {
            // Takes the largest stored id plus one, so a removed top id comes back; ObjectBox
            // never reuses ids.
            if (idOf(entity) == 0L) idField.set(entity, (objects.keys.maxOrNull() ?: 0L) + 1)
            objects[idOf(entity)] = entity
        }
        save()
    }

    fun query(): QueryBuilder<T> = QueryBuilder(this) { true }

    fun query(condition: QueryCondition<T>): QueryBuilder<T> = QueryBuilder(this, condition.matches)

    @Synchronized
    internal fun find(matches: (T) -> Boolean) = objects.values.filter(matches)

    @Synchronized
    internal fun remove(matches: (T) -> Boolean): Long {
        val gone = objects.values.filter(matches)
        gone.forEach { objects.remove(idOf(it)) }
        if (gone.isNotEmpty()) save()
        return gone.size.toLong()
    }
}

/** A field of entity type T, as the query conditions name it. */
class Property<T>(type: Class<T>, name: String) {
    private val field: Field = type.getDeclaredField(name).apply { isAccessible = true }

    internal fun valueOf(entity: T): Any? = field.get(entity)

    fun equal(value: Int): QueryCondition<T> = QueryCondition { (valueOf(it) as Number?)?.toLong() == value.toLong() }
}
