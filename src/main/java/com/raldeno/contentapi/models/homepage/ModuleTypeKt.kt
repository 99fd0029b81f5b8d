/*
 * Maps a pair of JSON elements, a module name and a settings object, to a ModuleType. The name is
 * lowercased and matched against the name constants. The second element is read only for hero,
 * where its theme field picks the hero variant. Names that match no constant fall through to
 * UNDEFINED.
 */
@file:JvmName("ModuleTypeKt")

package com.raldeno.contentapi.models.homepage

import android.annotation.SuppressLint

import com.google.gson.JsonElement
import com.google.gson.JsonObject

import java.util.Locale

import kotlin.Pair

const val name_hero = "hero"
const val name_shoppable = "shoppable"
const val name_storytelling = "storytelling"
const val name_productlist = "productlist"
const val name_premium_brand = "premiumbrands"
const val name_editorialposts = "editorialposts"
const val name_gender_change = "department"

const val theme_premium = "premium"
const val theme_over = "over"
const val theme_messaging_over = "messaging-over"
const val theme_shoppable = "shoppable"

/**
 * Suppresses the lint warning about lowercasing with the default locale.
 */
@SuppressLint("DefaultLocale")
fun Pair<JsonElement, JsonElement>.mapToType():ModuleType{
    when (first.asString.lowercase(Locale.getDefault())) {
        name_hero ->{
            second.asJsonObject?.let {
                // A missing theme lowercases to null and lands in else, so {} gives HERO_UNDER,
                // while {"theme":"Over"} gives HERO_OVER.
                return when (it["theme"]?.asString?.lowercase(Locale.getDefault())) {
                    theme_shoppable -> ModuleType.HERO_SHOPPABLE
                   // The premium theme yields the same HERO_SHOPPABLE as shoppable.
                   theme_premium ->  ModuleType.HERO_SHOPPABLE
                    theme_over ->  ModuleType.HERO_OVER
                    theme_messaging_over ->  ModuleType.HERO_MESSAGING_OVER
                    else ->  ModuleType.HERO_UNDER
                }
            }
        }
        name_shoppable ->{
            return   ModuleType.HERO_SHOPPABLE
        }
        name_storytelling-> {
            return  ModuleType.FST
        }
        name_productlist ->  return ModuleType.PRODUCT_LIST
        name_premium_brand ->  return ModuleType.PREMIUM_BRANDS
        name_gender_change -> return ModuleType.GENDER_CHANGE
        name_editorialposts -> return ModuleType.HERO_EDITORIAL
    }
    return ModuleType.UNDEFINED
}
