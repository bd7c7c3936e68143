package events

/** One node of an event list: its value (listener, activity or action) and the next node. */
class EventNode(@JvmField var value: Any?, @JvmField var next: EventNode?)

/** A linked list of listeners or activities, newest last, at most [capacity] long. */
class FixedQueue(private val capacity: Int) {
    @JvmField
    var head: EventNode? = null

    fun add(value: Any) {
        var count = 0
        var node = head
        var last: EventNode? = null
        while (node != null) {
            if (node.value === value) return
            count++
            last = node
            node = node.next
        }
        if (count >= capacity) head = head?.next
        if (last == null || count >= capacity && head == null) head = EventNode(value, null)
        else last.next = EventNode(value, null)
    }
}
