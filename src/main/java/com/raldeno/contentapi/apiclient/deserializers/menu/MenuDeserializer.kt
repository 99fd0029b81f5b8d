/*
 * Turns a Gson JSON array of department objects into a MenuDTO, acting as a Gson JsonDeserializer.
 * deserialize walks the array and hands each object to parseDepartment. parseDepartment reads the
 * department type and builds one MenuEntryDTO per main-menu component, each holding any secondary
 * entries nested under it; parseCustomType and parseNavigationDestinations serve both levels.
 * Every string-coded type is matched against its enum's value and falls back to UNKNOWN. The
 * helpers keep no state, and any exception raised while parsing makes deserialize return a default
 * MenuDTO() instead of a partial menu.
 */
package com.raldeno.contentapi.apiclient.deserializers.menu

import com.raldeno.contentapi.models.menu.CustomTypeDTO
import com.raldeno.contentapi.models.menu.DepartmentTypeDTO
import com.raldeno.contentapi.models.menu.MenuDTO
import com.raldeno.contentapi.models.menu.MenuDepartmentDTO
import com.raldeno.contentapi.models.menu.MenuEntryDTO
import com.raldeno.contentapi.models.menu.MenuNavigationTypeDTO
import com.raldeno.contentapi.models.menu.ModuleTypeDTO
import com.raldeno.contentapi.models.menu.NavigationDestinationDTO
import com.raldeno.contentapi.models.menu.SecondaryMenuEntryDTO
import com.raldeno.contentapi.models.menu.TertiaryMenuEntryDTO
import com.raldeno.contentapi.utils.JsonUtils
import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.lang.reflect.Type

class MenuDeserializer : JsonDeserializer<MenuDTO> {

    companion object {

        /**
         * Builds one department, taking the first DepartmentTypeDTO whose value equals the type
         * string; with no match the type is UNKNOWN, which deserialize later uses to drop the
         * department.
         */
        private fun parseDepartment(obj: JsonObject): MenuDepartmentDTO {
            //Department
            val departmentType = JsonUtils.getAsString(obj, "name", "displayOptions") ?: ""
            val departmentTypeDTO = DepartmentTypeDTO.values().firstOrNull { it.value == departmentType } ?: DepartmentTypeDTO.UNKNOWN

            // If mainMenu or its components is absent, the array is null and the department gets
            // an empty entry list; a components value that is not an array throws instead.
            val componentsArray: JsonArray? = JsonUtils.searchObject(obj, "fields", "mainMenu")?.get("components")?.asJsonArray

            //MenuEntries
            JsonUtils.searchObject(obj, "fields", "mainMenu")?.asJsonObject

            val menuEntries = ArrayList<MenuEntryDTO>()

            componentsArray?.let { components ->

                for (componentElement in components) {

                    val component = componentElement.asJsonObject

                    // A component without a fields object throws here, and the catch in
                    // deserialize then discards the whole menu.
                    val fields = component["fields"].asJsonObject

                    val currentTitle = JsonUtils.getAsString(fields, "value", "title") ?: ""

                    val currentSlug = JsonUtils.getAsString(component, "name") ?: ""

                    val customTypeDTO = parseCustomType(component)

                    val currentModuleType = JsonUtils.getAsString(component, "module", "displayOptions") ?: ""
                    val currentModuleTypeDTO = ModuleTypeDTO.values().firstOrNull { it.value == currentModuleType } ?: ModuleTypeDTO.UNKNOWN


                    val secondaryMenuEntryDTOs = ArrayList<SecondaryMenuEntryDTO>()
                    // Secondary entries are collected only when this lookup finds an object;
                    // otherwise the entry keeps an empty secondary list.
                    JsonUtils.searchObject(fields, "secondaryMenu", "components", "fields", "secondaryMenuEntry")?.let { secondaryComponents ->

                        val secondaryMenuComponents = secondaryComponents["components"].asJsonArray

                        for (secondaryComponentElement in secondaryMenuComponents) {

                            val secondaryComponent = secondaryComponentElement.asJsonObject

                            val secondaryFields = secondaryComponent["fields"].asJsonObject

                            val secondaryCurrentTitle = JsonUtils.getAsString(secondaryFields, "value", "title") ?: ""

                            val secondaryCurrentSlug = JsonUtils.getAsString(secondaryComponent, "name") ?: ""

                            val secondaryCustomTypeDTO = parseCustomType(secondaryComponent)

                            // Every secondary component must carry tertiaryMenuEntry with a fields
                            // object, or parsing fails and the whole menu falls back to the
                            // default.
                            val secondaryTertiaryMenuEntryFields = secondaryFields["tertiaryMenuEntry"].asJsonObject["fields"].asJsonObject

                            val secondaryRootCategoryID = JsonUtils.getAsInt(secondaryTertiaryMenuEntryFields, "value", "categoryID")
                            val secondaryAdditionalMenuTreeDepth = JsonUtils.getAsInt(secondaryTertiaryMenuEntryFields, "value", "additionalMenuTreeDepth")

                            val secondaryTertiaryMenuEntryDTO = TertiaryMenuEntryDTO(secondaryRootCategoryID, secondaryAdditionalMenuTreeDepth)

                            val secondaryDestinationCategoryIDs = parseNavigationDestinations(secondaryFields)

                            val secondaryContentPagesPath = JsonUtils.getAsString(secondaryFields, "value", "contentPagesPath") ?: ""

                            // A secondary entry is kept only if it points somewhere: root category
                            // -1 with no destinations is skipped, while -1 with one destination,
                            // or 12 with none, is kept.
                            if (secondaryTertiaryMenuEntryDTO.rootCategoryID != -1 || secondaryDestinationCategoryIDs.isNotEmpty()) {
                                val secondaryMenuEntryDTO = SecondaryMenuEntryDTO(secondaryCurrentTitle, secondaryCurrentSlug, secondaryCustomTypeDTO, secondaryTertiaryMenuEntryDTO, secondaryDestinationCategoryIDs, secondaryContentPagesPath)
                                secondaryMenuEntryDTOs.add(secondaryMenuEntryDTO)
                            }
                        }
                    }

                    val destinationCategoryIDs = parseNavigationDestinations(fields)

                    val contentPagesPath = JsonUtils.getAsString(fields, "value", "contentPagesPath") ?: ""

                    val menuEntry = MenuEntryDTO(currentTitle, currentSlug, customTypeDTO, currentModuleTypeDTO, secondaryMenuEntryDTOs, destinationCategoryIDs, contentPagesPath)
                    menuEntries.add(menuEntry)
                }
            }

            return MenuDepartmentDTO(departmentType, departmentTypeDTO, menuEntries)
        }

        /**
         * The first CustomTypeDTO whose value equals the object's customType wins; with no match
         * the result is UNKNOWN.
         */
        private fun parseCustomType(obj: JsonObject): CustomTypeDTO {
            val customType = JsonUtils.getAsString(obj, "customType") ?: ""
            return CustomTypeDTO.values().firstOrNull { it.value == customType } ?: CustomTypeDTO.UNKNOWN
        }

        /**
         * Returns one destination per navigationDestination component, or an empty list when the
         * object has no navigationDestination; both main and secondary entries use it.
         */
        private fun parseNavigationDestinations(obj: JsonObject): ArrayList<NavigationDestinationDTO> {
            val destinations = ArrayList<NavigationDestinationDTO>()
            JsonUtils.searchObject(obj, "navigationDestination")?.let { navigationDestinationObject ->
                val navigationDestinationComponents = navigationDestinationObject["components"].asJsonArray
                if (navigationDestinationComponents.size() > 0) {
                    for (componentElement in navigationDestinationComponents) {
                        val component = componentElement.asJsonObject

                        val currentNavigationType = JsonUtils.getAsString(component, "navigationDestination", "displayOptions") ?: ""
                        val currentNavigationTypeDTO = MenuNavigationTypeDTO.values().firstOrNull { it.value == currentNavigationType }
                                ?: MenuNavigationTypeDTO.UNKNOWN

                        // Numeric text becomes the ID, so "42" gives 42, while a missing or
                        // non-numeric value such as "4a" gives -1.
                        val currentValue = JsonUtils.getAsString(component, "value", "fields", "value")?.toIntOrNull() ?: -1
                        destinations.add(NavigationDestinationDTO(currentValue, currentNavigationTypeDTO))
                    }
                }
            }
            return destinations
        }
    }

    /**
     * A null json gives MenuDTO(); a non-array json throws in asJsonArray, and the catch also
     * returns MenuDTO().
     */
    override fun deserialize(json: JsonElement?, typeOfT: Type, context: JsonDeserializationContext): MenuDTO {
        return try {

            val departmentComponents = json?.asJsonArray
            departmentComponents?.let { deps ->

                val departments = ArrayList<MenuDepartmentDTO>()

                for (depElement in deps) {

                    val depObj = depElement.asJsonObject

                    val department = parseDepartment(depObj)

                    // Departments whose type matched no DepartmentTypeDTO value are left out of
                    // the result.
                    if (department.departmentType != DepartmentTypeDTO.UNKNOWN) {
                        departments.add(department)
                    }
                }

                // Because let is inline, this return leaves deserialize itself, so the fallback
                // below is reached only when json is null.
                return MenuDTO(departments)
            }

            MenuDTO()
        } catch (ex: Exception) {
            MenuDTO()
        }
    }
}
