/*
 * A Tape ObjectQueue converter that writes each queued value as JSON bytes and reads them back as
 * valueClass. Both directions use the shared Gson from Utils.getGsonInstance, through the New
 * Relic instrumentation wrapper.
 */
package io.castle.android.queue;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.squareup.tape2.ObjectQueue;

import io.castle.android.Utils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

@Instrumented
class GsonConverter<T> implements ObjectQueue.Converter<T> {
  public final Class<T> valueClass;

  public GsonConverter(Class<T> valueClass) {
    this.valueClass = valueClass;
  }

  @Override
  public void toStream(T value, OutputStream os) throws IOException {
    // The writer and the reader below both use the platform default charset, so the stored bytes
    // decode back to the same text.
    Writer writer = new OutputStreamWriter(os);
    Gson gsonInstance = Utils.getGsonInstance();
    if (!(gsonInstance instanceof Gson)) {
      gsonInstance.toJson(value, writer);
    } else {
      GsonInstrumentation.toJson(gsonInstance, value, writer);
    }
    // Closing flushes the writer's buffered characters into os; without it, part of the JSON may
    // never reach the stream.
    writer.close();
  }

  @Override
  public T from(byte[] bytes) {
    try {
      InputStreamReader reader = new InputStreamReader(new ByteArrayInputStream(bytes));
      Gson gsonInstance = Utils.getGsonInstance();
      Class<T> valueClass = this.valueClass;
      return !(gsonInstance instanceof Gson) ? gsonInstance.fromJson(reader, valueClass)
          : GsonInstrumentation.fromJson(gsonInstance, reader, valueClass);
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }
}
