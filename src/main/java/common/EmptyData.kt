package common

/** No data: what listeners get with an event that carries none. */
object EmptyData
