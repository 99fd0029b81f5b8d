/*
 * Open base for home page modules, with shared title, id, optional colour and newIn text, and a
 * type.
 */
package com.raldeno.contentapi.models.homepage

open class HomeModule{
    open var title = ""
    var id = 0
    var newIn: String? = null
    var textColor: String? = null
    var type: ModuleType = ModuleType.UNDEFINED

}
