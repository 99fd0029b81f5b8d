/*
 * Formats and checks phone and email input as extension functions on nullable CharSequence. A
 * number moves between forms: appendAreaCode gives "+86-123456", and replaceDashesWithSpaces turns
 * that into "+86 123456". lacksChinaPrefix reports that spaced form as prefixed, and
 * replaceWhitespaceWithDashes maps it back before isValidPhone matches the PHONE pattern.
 */
package com.raldeno.loginslice.utils

import com.raldeno.appkit.utils.RegexUtil

internal object PhoneUtils {
    /**
     * 给一串数字加上区号，默认中国区号 +86
     *
     * @return "区号-号码"
     */
    fun CharSequence?.appendAreaCode(areaCode: String = "+86"): String =
        "$areaCode-$this"

    /**
     * 将包含 + 区号 的手机号，中间的 "-" 全部换 " "
     */
    fun CharSequence?.replaceDashesWithSpaces(): String? =
        this?.replace(Regex("-"), " ")

    /**
     * These are plain-argument twins of the extensions, for Java callers. The JvmName keeps each
     * from clashing on the JVM with the extension of the same name, which also compiles to a
     * static method taking one CharSequence.
     */
    @JvmName("replaceWhitespaceWithDashesOf")
    fun replaceWhitespaceWithDashes(phoneNumber: CharSequence?): String? = phoneNumber.replaceWhitespaceWithDashes()

    @JvmName("lacksChinaPrefixOf")
    fun lacksChinaPrefix(text: CharSequence?): Boolean = text.lacksChinaPrefix()

    /**
     * 是否是没有加 +86 区号的手机号码
     *
     * @return true    为空或没有 +86 前缀
     */
    fun CharSequence?.lacksChinaPrefix(): Boolean =
        this.isNullOrBlank() || !this.contains("+86 ")

    /**
     * 是否是手机号 or 邮箱
     */
    fun CharSequence?.isPhoneOrEmail(): Boolean =
        if (isNullOrBlank()) false
        else RegexUtil.matches(this, RegexUtil.Type.PHONE) || RegexUtil.matches(this, RegexUtil.Type.EMAIL)

    /**
     * 最小长度限制
     * e.g. "123"->false, "1234567"->true
     *
     * @return false 未达到最小长度
     */
    fun CharSequence?.hasMinimumLength(): Boolean =
        if (isNullOrBlank()) false
        else this.length >= 6

    /**
     * 是否合法的手机号码
     *
     * @return false   非法输入
     */
    fun CharSequence?.isValidPhone(): Boolean {
        val str = this.replaceWhitespaceWithDashes()
        return if (str.isNullOrBlank()) {
            false
        } else {
            RegexUtil.matches(str, RegexUtil.Type.PHONE)
        }
    }

    /**
     * 匹配所有的 whitespace 换成 -
     */
    fun CharSequence?.replaceWhitespaceWithDashes(): String? =
        this?.replace(Regex("\\s"), "-")
}
