package com.raldeno.hermes.tree

import android.util.Log
import com.raldeno.hermes.formatter.DataType
import com.raldeno.hermes.main.core.Hermes
import com.raldeno.hermes.main.core.HermesBuilder
import com.raldeno.hermes.main.core.HermesConfigurations
import timber.log.Timber

/**
 * {@link Timber.Tree} implementation to be used with Timber, this is not the wrapping of a {@link Timber.Tree},
 * but instead getting a global status on logs.
 *
 * It receives all Logs coming from {@link Timber} and forwards them through Hermes.
 *
 * With {@link Timber.Tree} by default a debug tree is planted on Android, work is done for that scenario
 *
 * Description is divided between the prefix of headline / tags / data type has a simple syntax.
 * This syntax is prepended to the message that is being sent to the {@link Timber.Tree}
 * Recovering this information is then done here, removing it and triggering the equivalent Hermes Event.
 *
 */
public class HermesTree : Timber.Tree() {
    /**
     * Stack frames from these classes are skipped when deriving a tag, so the tag names the code
     * that called Timber rather than the logging machinery.
     */
    private val loggerClassNames: List<String> = listOf(
            Timber::class.java.name, Timber.Forest::class.java.name,
            Timber.Tree::class.java.name, Timber.DebugTree::class.java.name,
            HermesTree::class.java.name, HermesTreeWrapper::class.java.name,
            HermesTreeWrapperBuilder::class.java.name,
    )

    /**
     * With Timber, this method receives the {@link String} message that was logged.
     * Recover the Headline, Tag, DataType from it, removing any messages related to it.
     * And submit the message with Hermes.
     *
     * Also SUCCESS can be transported even with the logger level Info, it is always present on the Tags
     */
    override fun log(
        priority: Int,
        tag: String?,
        message: String,
        t: Throwable?,
    ) {
        // Logs are forwarded only while a Timber.DebugTree is planted; otherwise every message is
        // dropped here.
        if (!Timber.Forest.forest().any { it is Timber.DebugTree })
            return
        if (!HermesConfigurations.isEnabled)
            return

        // Tags, headline and data type are stripped from the message here, so Hermes receives only
        // the plain description.
        val processedEvent = HermesTreeHelper.getAssociatedTags(wholeMessage = message)
        val (headline, description, tags, dataType) = processedEvent

        // A SUCCESS tag overrides the priority, so an INFO log can still surface as a success
        // event.
        val builder = if (tags.contains(HermesTimberConstants.SUCCESS)) {
            Hermes.success()
        } else builderForPriority(priority = priority)

        // A null builder means the priority is not one of the android.util.Log levels, and the
        // event is dropped silently.
        if (builder != null) {
            // Without a Timber tag, the first frame outside loggerClassNames is used; first()
            // throws NoSuchElementException if every frame belongs to those classes.
            val defaultTag = tag ?: Throwable().stackTrace.first {
                !loggerClassNames.contains(it.className)
            }.let {
                HermesTreeHelper.createStackElementTag(it)
            }
            submitEvent(
                builder,
                defaultTag,
                headline,
                description,
                t,
                tags,
                dataType,
            )
        }
    }

    public companion object {
        /**
         * Submits the event to Hermes, appending the throwable message to the description.
         */
        private fun submitEvent(
            builder: HermesBuilder,
            tag: String,
            headline: String?,
            description: String,
            e: Throwable?,
            tags: List<String>,
            dataType: DataType?,
        ) {
            // The throwable's message goes on a new line; a throwable with a null message appends
            // the text "null".
            val descriptionBuilder = StringBuilder(description)
            if (e != null) descriptionBuilder.appendLine().append(e.message)

            val parsedDescription = descriptionBuilder.toString()

            // Explicit tags replace the logger tag entirely; with none, the logger tag serves as
            // both the main tag and the only list entry.
            if (tags.isNotEmpty()) addTags(builder, tags)
            else addTag(builder, tag)

            // Without a headline, the tag becomes the Hermes message.
            builder.message(headline ?: tag)
            builder.description(parsedDescription, dataType)
            builder.submit()
        }

        /**
         * Converting the list, to an array to be used on Hermes builder
         */
        private fun addTags(
            builder: HermesBuilder,
            tags: List<String>,
        ) {
            // With explicit tags, the main tag is always the fixed Timber tag and the caller's tag
            // is not used.
            builder.tag(tag = HermesTimberConstants.TIMBER_TAG)
            builder.tags(*tags.toTypedArray())
        }

        /**
         * Adding the tag to the HermesBuilder, both as its tag and as its only tag of the list.
         */
        private fun addTag(
            builder: HermesBuilder,
            tag: String,
        ) {
            builder.tag(tag)
            builder.tags(tag)
        }

        /**
         * Given the priority, knowing the forwarding level get the equivalent Builder
         */
        private fun builderForPriority(priority: Int): HermesBuilder? {
            // Any other priority yields null, which makes log() skip the event.
            return when (priority) {
                Log.VERBOSE -> Hermes.v()
                Log.DEBUG -> Hermes.d()
                Log.INFO -> Hermes.i()
                Log.WARN -> Hermes.w()
                Log.ERROR -> Hermes.e()
                Log.ASSERT -> Hermes.wtf()
                else -> null
            }
        }
    }
}
