/*
 * Converts TaskDetailUiState to and from JSON with Moshi. Each field is delegated to an adapter
 * that is looked up once, when the class is constructed. fromJson matches each name by its index
 * in options, keeps the value in a local, and skips unknown names. It builds the state after
 * endObject, requiring title, dateRange, taskId and status, while the two lists and three optional
 * strings may be absent. toJson writes all nine names in a fixed order and rejects a null value.
 */
package com.raldeno.pandakit.taskbanner

import com.raldeno.appservice.taskcenter.models.UserTask
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class TaskDetailUiStateJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TaskDetailUiState>() {

  /**
   * Each name's position here is the branch number in fromJson's when, so reordering this list
   * means renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("rewards", "title", "dateRange",
      "requirements", "rewardTitle", "rewardDesc", "taskDesc", "taskId", "status")

  /**
   * Shared by rewards and requirements.
   */
  private val listAdapter: JsonAdapter<List<String>> =
      moshi.adapter<List<String>>(Types.newParameterizedType(MutableList::class.java, String::class.java),
      emptySet(), "rewards")

  /**
   * Shared by title, dateRange and taskId.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "title")

  /**
   * Used for rewardTitle, rewardDesc and taskDesc, whose JSON nulls are kept as null.
   */
  private val optionalStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
      String::class.java, emptySet(), "rewardTitle")

  private val statusAdapter: JsonAdapter<UserTask.Status> =
      moshi.adapter<UserTask.Status>(UserTask.Status::class.java, emptySet(), "status")

  override fun fromJson(reader: JsonReader): TaskDetailUiState {
    var rewards: List<String>? = null
    var title: String? = null
    var dateRange: String? = null
    var requirements: List<String>? = null
    var rewardTitle: String? = null
    var rewardDesc: String? = null
    var taskDesc: String? = null
    var taskId: String? = null
    var status: UserTask.Status? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> rewards = listAdapter.fromJson(reader)
        // An explicit JSON null for a required field fails here with unexpectedNull; a field that
        // never appears is caught after the loop.
        1 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
            reader)
        2 -> dateRange = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dateRange",
            "dateRange", reader)
        3 -> requirements = listAdapter.fromJson(reader)
        4 -> rewardTitle = optionalStringAdapter.fromJson(reader)
        5 -> rewardDesc = optionalStringAdapter.fromJson(reader)
        6 -> taskDesc = optionalStringAdapter.fromJson(reader)
        7 -> taskId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("taskId", "taskId",
            reader)
        8 -> status = statusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If a name appears twice, the later value wins. Any required field still unset throws
    // missingProperty, for example when taskId is absent.
    return TaskDetailUiState(
        rewards = rewards,
        title = title ?: throw Util.missingProperty("title", "title", reader),
        dateRange = dateRange ?: throw Util.missingProperty("dateRange", "dateRange", reader),
        requirements = requirements,
        rewardTitle = rewardTitle,
        rewardDesc = rewardDesc,
        taskDesc = taskDesc,
        taskId = taskId ?: throw Util.missingProperty("taskId", "taskId", reader),
        status = status ?: throw Util.missingProperty("status", "status", reader)
    )
  }

  /**
   * Nullable values must be written through the adapter's nullSafe() wrapper.
   */
  override fun toJson(writer: JsonWriter, value_: TaskDetailUiState?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("rewards")
    listAdapter.toJson(writer, value_.rewards)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("dateRange")
    stringAdapter.toJson(writer, value_.dateRange)
    writer.name("requirements")
    listAdapter.toJson(writer, value_.requirements)
    writer.name("rewardTitle")
    optionalStringAdapter.toJson(writer, value_.rewardTitle)
    writer.name("rewardDesc")
    optionalStringAdapter.toJson(writer, value_.rewardDesc)
    writer.name("taskDesc")
    optionalStringAdapter.toJson(writer, value_.taskDesc)
    writer.name("taskId")
    stringAdapter.toJson(writer, value_.taskId)
    writer.name("status")
    statusAdapter.toJson(writer, value_.status)
    writer.endObject()
  }

  /**
   * 39 is the exact length of "GeneratedJsonAdapter(TaskDetailUiState)", so the builder never has
   * to grow.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("TaskDetailUiState").append(')')
  }
}
