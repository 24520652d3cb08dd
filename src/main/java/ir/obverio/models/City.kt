package ir.obverio.models

/** A delivery city: its id is the value of the deliver_city cookie. */
data class City(val id: String, val name: String)
